/*
 * Splits one HTTP exchange into phases. Request headers are written first, then the request body
 * goes into the Sink from createRequestBody, and the request is flushed and finished. Next the
 * response headers are read, the body is opened as a Source, and trailers are fetched. cancel
 * stops the exchange.
 */
package http

import java.io.IOException
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okio.Sink
import okio.Source

/** Encodes HTTP requests and decodes HTTP responses. */
interface HttpCodec {
    fun createRequestBody(request: Request, contentLength: Long): Sink

    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    fun reportedContentLength(response: Response): Long

    fun openResponseBody(response: Response): Source

    fun trailers(): Headers?

    fun cancel()
}
