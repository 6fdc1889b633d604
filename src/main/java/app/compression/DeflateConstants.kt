package app.compression

import xg.g_2

internal object DeflateConstants {
    /**
     * Parsed from hex once and shared by every user of this object.
     */
    val EMPTY_BLOCK = g_2.w_3.a("000000ffff")
}
