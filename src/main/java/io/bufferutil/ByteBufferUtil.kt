package io.bufferutil

import xg.d_2
import xg.p_2
import xg.v_2

/**
 * Lowercase ASCII hex digits indexed by nibble value, so 10 gives 'a'.
 */
val hexDigits: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Compares bytes[bytesOffset until bytesLimit] with data starting at pos, following segment f
 * whenever one runs out. The segments must hold enough bytes, or f!! throws.
 */
fun v_2.rangeEquals(
    pos: Int,
    bytes: ByteArray,
    bytesOffset: Int,
    bytesLimit: Int
): Boolean {
    var segment = this
    var segmentPos = pos
    var segmentLimit = segment.c
    var segmentData = segment.a

    var i = bytesOffset
    while (i < bytesLimit) {
        // Later segments start at their own b. Only the first segment starts at pos.
        if (segmentPos == segmentLimit) {
            segment = segment.f!!
            segmentData = segment.a
            segmentPos = segment.b
            segmentLimit = segment.c
        }

        if (segmentData[segmentPos] != bytes[i]) {
            return false
        }

        segmentPos++
        i++
    }

    return true
}

/**
 * Reads [limit] bytes as a line and skips the line terminator that follows.
 */
fun d_2.readUtf8Line(limit: Long): String {
    return when {
        // limit is the index of the line feed. For "ab\r\n" with limit 3, this reads "ab" and
        // skips 2 bytes (CR and LF). For "ab\n" it reads 2 bytes and skips 1.
        limit > 0L && F(limit - 1) == 13.toByte() -> {
            // If we see a '\r' before '\n', read the line without it.
            b0(limit - 1L).also {
                a(2L)
            }
        }

        else -> {
            // Read the complete line.
            b0(limit).also {
                a(1L)
            }
        }
    }
}

/**
 * Walks the trie in options.u. Each node is a marker followed by a prefix index. A negative marker
 * -n is followed by n bytes that must all match, then one next pointer. A marker n ≥ 0 is followed
 * by n choice bytes, then n next pointers. A pointer ≥ 0 is the result; a negative pointer is the
 * negated offset of the next node. Returns -1 when nothing matches.
 */
fun selectPrefix(
    source: d_2,
    options: p_2,
    selectTruncated: Boolean
): Int {
    // Empty input yields no match, or -2 when truncation is reported.
    val buffer = source.t ?: return if (selectTruncated) -2 else -1
    var s: v_2? = buffer
    var data = buffer.a
    var pos = buffer.b
    var limit = buffer.c

    val trie = options.u
    var prefixIndex = -1
    var nodeOffset = 0

    outer@ while (true) {
        // Take the node at nodeOffset: its scan/select marker and a possible prefix index.
        val node = trie[nodeOffset++]
        val possiblePrefixIndex = trie[nodeOffset++]

        // Keeps the latest prefix index seen, which is returned on a mismatch.
        if (possiblePrefixIndex != -1) {
            prefixIndex = possiblePrefixIndex
        }

        // Out of input while the trie still expects bytes.
        if (s == null) {
            break@outer
        }

        when {
            node < 0 -> {
                //Scan through value bytes of this choice.
                val scanByteCount = -1 * node
                val trieLimit = nodeOffset + scanByteCount
                while (true) {
                    val valueByte = data[pos++].toInt() and 0xff
                    val trieByte = trie[nodeOffset++]
                    if (valueByte != trieByte) {
                        // Fail 'cause we found a mismatch.
                        return prefixIndex
                    }

                    val scanComplete = nodeOffset == trieLimit
                    // The segment ring returns to buffer once all input has been read.
                    if (pos == limit) {
                        s = s!!.f!!.also {
                            pos = it.b
                            data = it.a
                            limit = it.c
                        }

                        if (s === buffer) {
                            // Input ended partway through the scan bytes, so the match is
                            // truncated.
                            if (!scanComplete) {
                                break@outer
                            }
                            // Input ends exactly where the scan completes. The next pass still
                            // records that node's prefix index before stopping.
                            s = null
                        }
                    }

                    if (scanComplete) {
                        // The next pointer follows the last scan byte.
                        nodeOffset = trie[nodeOffset]
                        break
                    }
                }
            }

            else -> {
                // Select the choice that matches the next byte.
                val selectChoiceCount = node
                val valueByte = data[pos++].toInt() and 0xff
                val selectLimit = nodeOffset + selectChoiceCount
                while (true) {
                    if (nodeOffset == selectLimit) {
                        // No choice matches this byte.
                        return prefixIndex
                    }
                    if (valueByte == trie[nodeOffset]) {
                        // Each choice's pointer sits selectChoiceCount entries after its byte.
                        nodeOffset = trie[nodeOffset + selectChoiceCount]
                        break
                    }
                    nodeOffset++
                }

                // If this was the last byte of the segment, move on to the next one.
                if (pos == limit) {
                    s = s!!.f!!.also {
                        pos = it.b
                        data = it.a
                        limit = it.c
                    }
                    if (s === buffer) {
                        s = null
                    }
                }
            }
        }

        // A nonnegative pointer is the index of the matched option.
        if (nodeOffset >= 0) {
            return nodeOffset
        }

        nodeOffset = -nodeOffset
    }

    // Reached only when input ran out while the trie expected more bytes.
    return if (selectTruncated) -2 else prefixIndex
}
