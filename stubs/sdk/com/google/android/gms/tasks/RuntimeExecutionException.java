// Stand-in for Google Play services' Task API: thrown by getResult() of a failed task, for local runs and tests.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) { super(cause); }
}
