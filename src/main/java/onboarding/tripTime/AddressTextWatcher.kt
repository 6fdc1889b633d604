/*
 * Text watcher for the address field. Non-empty text posts an AddressSearchTask to the main
 * looper, so it runs after the current text callback returns; each edit posts its own task. Empty
 * text clears and hides the result list.
 */
package onboarding.tripTime

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import com.torvavan.common.utils.extensions.hide

class AddressTextWatcher(private val fragment: AddressSearchFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        if (s.toString().isNotEmpty()) {
            val handler = Handler(Looper.getMainLooper())
            handler.post(AddressSearchTask(fragment, s))
        } else {
            fragment.locationAdapter.locations = emptyList()
            fragment.locationAdapter.notifyDataSetChanged()
            fragment.binding.recyclerViewAddress.hide()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
