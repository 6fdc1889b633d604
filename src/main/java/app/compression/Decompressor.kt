/*
 * Pairs an in-memory Okio buffer with a raw-deflate inflater, so bytes written to the buffer are
 * read back inflated.
 */
package app.compression

import java.io.Closeable
import java.util.zip.Inflater
import okio.Buffer
import okio.InflaterSource
import okio.Source

internal class Decompressor(
    val nowrap: Boolean
): Closeable {

    val buffer = Buffer()
    val inflater = Inflater(true)
    val inflaterSource = InflaterSource(buffer as Source, inflater)

    override fun close() = inflaterSource.close()
}
