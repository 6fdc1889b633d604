package compose.input

import androidx.compose.ui.input.key.KeyEvent

/** Maps a Compose key event to a command id; 0 means no command. */
interface KeyMapping {
    /**
     * Implementations keep 0 for unmapped keys; real command ids are non-zero.
     */
    fun map(event: KeyEvent): Int
}
