/*
 * Holds a raw-deflate compressor that writes its output into an in-memory Okio buffer; closing it
 * closes the deflater sink.
 */
package app.compression

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.DeflaterSink

internal class Compressor(
    val nowrap: Boolean
) : Closeable {

    val buffer = Buffer()
    val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    val deflaterSink = DeflaterSink(buffer, deflater)

    override fun close() = deflaterSink.close()
}
