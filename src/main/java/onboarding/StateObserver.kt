package onboarding

import androidx.lifecycle.Observer

/**
 * One observer class for several screens, in the style of the app's other switchboards
 * (ValidationStateObserver, CallbackDispatcher): [kind] picks what [owner] does with the value.
 * Each screen adds its own case.
 */
class StateObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
        }
    }
}
