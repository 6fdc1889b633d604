package compose.input

import android.view.KeyEvent
import app.utils.KeyEventWrapper
import app.utils.isCtrlKeyDown
import app.utils.toKeyId
import keys.KeyCodes

/**
 * Default [KeyMapper] implementation which maps key events to command ids.
 *
 * [filter] tells whether the shortcut modifier of an event is held.
 * A result of 0 means that no command matches the event.
 */
class KeyEventMapper(private val filter: ((KeyEventWrapper) -> Boolean)) : KeyMapper {

    override fun map(event: KeyEvent): Int {

        if (filter(KeyEventWrapper(event)) && event.isShiftPressed) {
            when (toKeyId(event)) {
                KeyCodes.keyG -> return 47
            }
            return 0
        }
        if (filter(KeyEventWrapper(event))) {
            when (toKeyId(event)) {
                KeyCodes.keyC, KeyCodes.keyQ -> return 17
                KeyCodes.keyE -> return 18
                KeyCodes.keyF -> return 19
                KeyCodes.keyB -> return 26
                KeyCodes.keyG -> return 46
            }
        } else {
            if (isCtrlKeyDown(event)) {
                return 0
            }
            if (event.isShiftPressed) {
                when (toKeyId(event)) {
                    KeyCodes.keyI -> return 27
                    KeyCodes.keyJ -> return 28
                    KeyCodes.keyK -> return 29
                    KeyCodes.keyL -> return 30
                    KeyCodes.keyM -> return 31
                    KeyCodes.keyN -> return 32
                    KeyCodes.keyO -> return 39
                    KeyCodes.keyP -> return 40
                    KeyCodes.keyQ -> return 18
                }
            } else {
                when (toKeyId(event)) {
                    KeyCodes.keyI -> return 1
                    KeyCodes.keyJ -> return 2
                    KeyCodes.keyK -> return 11
                    KeyCodes.keyL -> return 12
                    KeyCodes.keyM -> return 13
                    KeyCodes.keyN -> return 14
                    KeyCodes.keyO -> return 7
                    KeyCodes.keyP -> return 8
                    KeyCodes.keyR -> return 44
                    KeyCodes.keyS -> return 20
                    KeyCodes.keyT -> return 21
                    KeyCodes.keyU -> return 18
                    KeyCodes.keyV -> return 19
                    KeyCodes.keyW -> return 45
                }
            }
        }
        return 0
    }
}
