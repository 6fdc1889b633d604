// Stand-in for Play Core's RuntimeExecutionException (a failed task's getResult), for local runs and tests.
package com.google.android.play.core.tasks

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)
