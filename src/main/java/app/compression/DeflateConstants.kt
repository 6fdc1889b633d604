/*
 * Holds a shared constant byte string built once from a hex literal.
 */
package app.compression

import okio.ByteString.Companion.decodeHex

internal object DeflateConstants {
    val EMPTY_BLOCK = "000000ffff".decodeHex()
}
