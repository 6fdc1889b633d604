/*
 * Routes every log call to Timber's global methods, both through the object's static methods and
 * through the shared Tree instance. What reaches the log therefore depends on which Timber trees
 * are planted, such as LoggingTree.
 */
package logging

import timber.log.Timber

/** The app's log calls, all over Timber. */
object Logger {

    /**
     * Instance form of the same calls; it holds no state, so one instance serves every caller.
     */
    class Tree {
        fun d(message: String) = Timber.d(message)
        fun debug(message: String) = Timber.d(message)
        fun log(message: String) = Timber.d(message)
        fun info(message: String) = Timber.i(message)
        fun warning(message: String) = Timber.w(message)
        fun logError(t: Throwable, message: String) = Timber.e(t, message)
    }

    /**
     * logger, instance and tree are one object under three names.
     */
    @JvmField val logger = Tree()
    @JvmField val instance = logger
    @JvmField val tree = logger

    @JvmStatic fun d(message: String) = Timber.d(message)
    @JvmStatic fun debug(message: String) = Timber.d(message)
    @JvmStatic fun log(message: String) = Timber.d(message)
    @JvmStatic fun i(message: String) = Timber.i(message)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun error(t: Throwable, message: String) = Timber.e(t, message)
}
