package compose.input

import android.view.KeyEvent

/** Maps a platform key event to a command id; 0 means no command. */
interface KeyMapper {
    /**
     * Implementations must never use 0 as a real command id.
     */
    fun map(event: KeyEvent): Int
}
