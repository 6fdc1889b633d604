package network

import org.json.JSONObject
import retrofit2.HttpException

/**
 * State of one API call as the view models publish it.
 */
sealed class Resource<out T> {
    object Idle : Resource<Nothing>()
    object Loading : Resource<Nothing>()
    object Failure : Resource<Nothing>()
    /**
     * Success is open so that Success2 passes `is Success` checks. data may be null.
     */
    open class Success<out T>(val data: T?) : Resource<T>()
    /** What safeApiCall returns; it is also a Success. */
    class Success2<out T>(data: T?) : Success<T>(data)

    /** code is the HTTP status (null for a network failure), type the problem+json type. */
    class Error(@JvmField val exception: Throwable, val code: Int? = null, val type: String? = null) : Resource<Nothing>() {
        @JvmField val throwable: Throwable = exception
        fun isBadRequest() = code == 400
        fun isUnauthorized() = code == 401
        /**
         * This is the same test as isUnauthorized, so a 401 counts as both.
         */
        fun isSessionExpired() = code == 401
        fun isNotFound() = code == 404
        fun isServiceUnavailable() = code == 503
        fun isConflict() = code == 409
        fun isTooManyRequests() = code == 429
        /** The service is briefly unavailable: the request may be tried again. */
        fun shouldRetry() = isServiceUnavailable()
        /**
         * Matching on the suffix accepts any type URI that ends in this name.
         */
        fun isInvalidPhoneNumber() = type?.endsWith("invalid-phone-number") == true
        fun isIncorrectCode() = type?.endsWith("incorrect-code") == true

        private var handled = false
        /** False the first time it is asked, true after: an error is shown once. */
        fun isHandled(): Boolean = handled.also { handled = true }

        companion object {
            /**
             * This reads, and so consumes, the error body. An empty or non-JSON body leaves type
             * null, and JSON without "type" gives "".
             */
            fun of(e: HttpException) = Error(e, e.code(),
                runCatching { JSONObject(e.response()?.errorBody()?.string().orEmpty()).optString("type") }.getOrNull())
        }
    }
}
