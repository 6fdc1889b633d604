package logging

import timber.log.Timber

/** The tree planted at start: Timber's debug tree (tag = calling class). */
class LoggingTree : Timber.DebugTree()
