/*
 * Turns a key event into an integer command id by checking Ctrl plus Shift first, then Ctrl alone,
 * then Shift alone. An event that yields 0 from every branch goes to a fallback mapper built
 * around the Ctrl check.
 */
package compose.input

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key

/** Default system keys pre-configured. */
object KeyMappings {

  private val fallback = KeyEventMapper(KeyEvent::isCtrlPressed)

  /** Maps a key event to a command id; falls back to [fallback] when no shortcut here applies. */
  val androidKeyMap: KeyMapping = object : KeyMapping {
    override fun map(event: KeyEvent): Int  {
      // The combined-modifier branch must be tested first; otherwise Ctrl+Shift+arrow would match
      // the Ctrl-only branch and get its ids.
      val command = if (event.isShiftPressed && event.isCtrlPressed) {
        when (event.key) {
          Key.DirectionLeft -> 35
          Key.DirectionRight -> 36
          Key.DirectionUp -> 38
          Key.DirectionDown -> 37
          else -> 0
        }
      } else if (event.isCtrlPressed) {
        when (event.key) {
          Key.DirectionLeft -> 4
          Key.DirectionRight -> 3
          Key.DirectionUp -> 6
          Key.DirectionDown -> 5
          Key.H -> 20
          Key.Delete -> 23
          Key.Backspace -> 22
          Key.Backslash -> 43
          else -> 0
        }
      } else if (event.isShiftPressed) {
        when (event.key) {
          Key.MoveHome -> 33
          Key.MoveEnd -> 34
          else -> 0
        }
      } else {
        0
      }
      // Zero marks an unmapped key, so only those events reach the fallback, which receives the
      // native key event.
      if (command == 0) {
        return fallback.map(event.nativeKeyEvent)
      }
      return command
    }
  }
}
