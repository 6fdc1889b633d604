package network

import com.squareup.moshi.JsonDataException
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs one Retrofit call and turns its Response into a Resource: 2xx -> Success2(body), any other
 * status -> Error with the status and problem type, a network or parsing failure -> Error.
 */
open class BaseRepository {

    suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Resource<T> = try {
        val response = call()
        // Success2 may carry a null body, for example on a 204 answer.
        if (response.isSuccessful) Resource.Success2(response.body()) else Resource.Error.of(HttpException(response))
    } catch (e: IOException) {
        // A connection failure or timeout gives an Error with no code.
        Resource.Error(e)
    } catch (e: JsonDataException) {
        // A body that doesn't fit the model lands here. Any other exception reaches the caller.
        Resource.Error(e)
    }

    /**
     * These are aliases of safeApiCall and behave the same way.
     */
    suspend fun <T> execute(call: suspend () -> Response<T>) = safeApiCall(call)
    suspend fun <T> a(call: suspend () -> Response<T>) = safeApiCall(call)
    suspend fun <T> request(call: suspend () -> Response<T>) = safeApiCall(call)
    suspend fun <T> rest(call: suspend () -> Response<T>) = safeApiCall(call)
}
