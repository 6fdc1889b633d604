/*
 * Routes a click to one of three fragment actions picked by the integer type: 0 navigates back to
 * the Virgil form, 1 ends the call on the parent TwilioFragment, and any other value starts a
 * visit with the visit button.
 */
package app.virgil

import android.view.View
import androidx.fragment.app.Fragment
import app.feedback.TwilioCallFragment
import app.feedback.TwilioFragment
import app.feedback.TwilioVisitFragment
import com.torvavan.greenacres.R
import navigation.navBack

class DelegatingClickListener(
    private val owner: Fragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The owner must be the fragment class that matches type, or the cast throws
        // ClassCastException.
        when (type) {
            0 -> (owner as VirgilKoFragment).run {
                navBack(
                    VirgilFragment::class.simpleName,
                    R.id.fragmentContainerViewVirgil
                )
            }
            1 -> ((owner as TwilioCallFragment).parentFragment as TwilioFragment)
                .endCall()
            else -> (owner as TwilioVisitFragment).binding.buttonVisitTwilio.run {
                (owner as TwilioVisitFragment).startVisit(this)
            }
        }
    }
}
