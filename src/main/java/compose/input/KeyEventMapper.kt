/*
 * Maps Android key events to integer command ids, returning 0 when nothing matches. The filter,
 * applied to a Compose wrapper of the event, decides whether the shortcut modifier is held. The
 * checks run in a fixed order: modifier with Shift, then modifier alone, then a rejection when
 * Ctrl is down, then Shift with a letter, then a bare letter. Several keys can lead to the same
 * id. For example, 18 comes from modifier+E, Shift+Q and a plain U.
 */
package compose.input

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import app.utils.AppUtils
import androidx.compose.ui.input.key.KeyEvent as KeyEventWrapper

/**
 * Default [KeyMapper] implementation which maps key events to command ids.
 *
 * [filter] tells whether the shortcut modifier of an event is held.
 * A result of 0 means that no command matches the event.
 */
class KeyEventMapper(private val filter: ((KeyEventWrapper) -> Boolean)) : KeyMapper {

    override fun map(event: KeyEvent): Int {

        // This check comes first so that modifier+Shift+G gives 47 instead of 46. Any other key
        // pressed with the modifier and Shift returns 0 and never reaches the modifier-only table.
        if (filter(KeyEventWrapper(event)) && event.isShiftPressed) {
            when (AppUtils.getKey(event)) {
                Key.G.keyCode -> return 47
            }
            return 0
        }
        if (filter(KeyEventWrapper(event))) {
            when (AppUtils.getKey(event)) {
                Key.C.keyCode, Key.Q.keyCode -> return 17
                Key.E.keyCode -> return 18
                Key.F.keyCode -> return 19
                Key.B.keyCode -> return 26
                Key.G.keyCode -> return 46
            }
        } else {
            if (AppUtils.isCtrlKeyDown(event)) {
                return 0
            }
            if (event.isShiftPressed) {
                when (AppUtils.getKey(event)) {
                    Key.I.keyCode -> return 27
                    Key.J.keyCode -> return 28
                    Key.K.keyCode -> return 29
                    Key.L.keyCode -> return 30
                    Key.M.keyCode -> return 31
                    Key.N.keyCode -> return 32
                    Key.O.keyCode -> return 39
                    Key.P.keyCode -> return 40
                    Key.Q.keyCode -> return 18
                }
            } else {
                when (AppUtils.getKey(event)) {
                    Key.I.keyCode -> return 1
                    Key.J.keyCode -> return 2
                    Key.K.keyCode -> return 11
                    Key.L.keyCode -> return 12
                    Key.M.keyCode -> return 13
                    Key.N.keyCode -> return 14
                    Key.O.keyCode -> return 7
                    Key.P.keyCode -> return 8
                    Key.R.keyCode -> return 44
                    Key.S.keyCode -> return 20
                    Key.T.keyCode -> return 21
                    Key.U.keyCode -> return 18
                    Key.V.keyCode -> return 19
                    Key.W.keyCode -> return 45
                }
            }
        }
        // This is reached when a key is missing from the chosen table, such as modifier+Z or
        // Shift+R.
        return 0
    }
}
