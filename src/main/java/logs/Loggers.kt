package logs

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Loggers of the HTTP layer.
 */
object Loggers {
    /**
     * Each OkHttp log line goes to Timber at debug level, tagged "http".
     */
    val httpLogger = HttpLoggingInterceptor.Logger { message -> Timber.tag("http").d(message) }
}
