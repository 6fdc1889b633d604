package http

import connection.Trailers
import java.io.IOException
import message.Request
import message.Response
import stream.Sink
import stream.Source

/** Encodes HTTP requests and decodes HTTP responses. */
interface HttpCodec {
    fun createRequestBody(request: Request, contentLength: Long): Sink

    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    /**
     * The builder is nullable, so callers must handle a call that yields no response headers.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.ResponseBuilder?

    fun reportedContentLength(response: Response): Long

    fun openResponseBody(response: Response): Source

    /**
     * Trailers are nullable, so callers must handle their absence.
     */
    fun trailers(): Trailers?

    fun cancel()
}
