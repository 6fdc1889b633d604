package app.compression

import java.io.Closeable
import java.util.zip.Deflater
import xg.d_2
import xg.h_2

internal class Compressor(
    val nowrap: Boolean
) : Closeable {

    val buffer = d_2()
    /**
     * true selects raw deflate, with no zlib header or trailing checksum.
     */
    val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    val deflaterSink = h_2(buffer, deflater)

    override fun close() = deflaterSink.close()
}
