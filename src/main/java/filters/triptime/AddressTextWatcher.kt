/*
 * Reacts to each edit of the fragment's address field. Non-empty text goes to a LazyTask posted on
 * a new main-thread Handler, so that task runs after this callback returns. Empty text clears the
 * adapter's locations, refreshes the adapter and hides the RecyclerView, so no stale suggestions
 * remain.
 */
package filters.triptime

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import com.torvavan.common.utils.extensions.hide
import app.callbacks2.LazyTask

class AddressTextWatcher(
    private val fragment: TripTimeAddressesFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        if(s.toString().isNotEmpty()) {
            val handler = Handler(Looper.getMainLooper())
            handler.post(LazyTask(this.fragment, s, 3))
        } else {
            fragment.locationAdapter.locations = emptyList()

            fragment.locationAdapter.notifyDataSetChanged()

            fragment.binding.recyclerViewAddress.hide()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
