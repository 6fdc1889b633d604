package compose.input

import androidx.compose.ui.text.input.TextFieldValue

/**
 * A history of recent text field values, newest first. Once the stored text exceeds
 * [maxLength] characters, the oldest entry is dropped on each addition.
 */
class EditHistory(private val maxLength: Int = 100000) {
    class Node(var prev: Node?, var value: TextFieldValue)

    private var head: Node? = null
    private var tail: Node? = null

    private var totalLength: Int = 0

    private var lastMergeTime: Long? = null
    private var canMerge: Boolean = false

    fun add(value: TextFieldValue) {
        // Cleared on every call, even when the value is ignored.
        canMerge = false
        if (value == head?.value) {
            // Same value as the newest entry: nothing to record.
            return
        }

        // Same text means the length total is unchanged, so the newest entry is replaced in place.
        if (value.text == head?.value?.text) {
            // Same text as the newest entry: update HEAD instead of putting a new one on the stack
            head!!.value = value
            return
        }

      head = Node(head, value)
      tail = null

        // Dropped entries are never subtracted. Once over maxLength, every later addition drops
        // one entry.
        totalLength += value.text.length
        // if we're getting too long, drop the oldest entry
        if (totalLength > maxLength && head?.prev !== null) {
            var ptr = head
            // walk to the entry just before the oldest one
            while (ptr?.prev !== null && ptr.prev?.prev !== null) {
                ptr = ptr.prev
            }
            if (ptr == null) {
                return
            }

            ptr.prev = null
        }
    }
}
