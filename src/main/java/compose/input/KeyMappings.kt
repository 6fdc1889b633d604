package compose.input

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key

/** Default system keys pre-configured. */
object KeyMappings {

  /**
   * The fallback mapper is built with isCtrlPressed as its modifier test.
   */
  private val fallback = KeyEventMapper(KeyEvent::isCtrlPressed)

  /** Maps a key event to a command id; falls back to [fallback] when no shortcut here applies. */
  val androidKeyMap: KeyMapping = object : KeyMapping {
    override fun map(event: KeyEvent): Int  {
      // Ctrl+Shift is checked first, so a Ctrl+Shift arrow never takes the plain Ctrl command.
      val command = if (event.isShiftPressed && event.isCtrlPressed) {
        when (event.key) {
          ShortcutKeys.Left -> 35
          ShortcutKeys.Right -> 36
          ShortcutKeys.Up -> 38
          ShortcutKeys.Down -> 37
          else -> 0
        }
      } else if (event.isCtrlPressed) {
        when (event.key) {
          ShortcutKeys.Left -> 4
          ShortcutKeys.Right -> 3
          ShortcutKeys.Up -> 6
          ShortcutKeys.Down -> 5
          ShortcutKeys.H -> 20
          ShortcutKeys.Delete -> 23
          ShortcutKeys.Backspace -> 22
          ShortcutKeys.Backslash -> 43
          else -> 0
        }
      } else if (event.isShiftPressed) {
        when (event.key) {
          ShortcutKeys.Home -> 33
          ShortcutKeys.End -> 34
          else -> 0
        }
      } else {
        0
      }
      // 0 means no shortcut matched here, including Ctrl or Shift combinations with other keys.
      // The fallback decides those.
      if (command == 0) {
        return fallback.map(event)
      }
      return command
    }
  }
}
