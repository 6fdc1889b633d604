package jaltator

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Toolbar back of the partner tutorials: type 0 is the Jaltator tutorial, 1 the Virgil flow; both
 * pop the screen off their manager.
 */
class FeedbackMoreClickListener(private val owner: Fragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // The cast follows the type. If the owner isn't of the matching class, the click
            // throws ClassCastException.
            0 -> (owner as JaltatorTutoFragment).parentFragmentManager.popBackStack()
            else -> (owner as app.virgil.VirgilFragment).parentFragmentManager.popBackStack()
        }
    }
}
