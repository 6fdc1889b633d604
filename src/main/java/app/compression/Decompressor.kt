package app.compression

import java.io.Closeable
import java.util.zip.Inflater
import xg.a0_2
import xg.d_2
import xg.m_2

internal class Decompressor(
    val nowrap: Boolean
): Closeable {

    val buffer = d_2()
    /**
     * true expects raw deflate input without a zlib header or checksum.
     */
    val inflater = Inflater(true)
    val inflaterSource = m_2(buffer as a0_2, inflater)

    override fun close() = inflaterSource.close()
}
