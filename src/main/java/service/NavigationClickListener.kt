package service

import android.view.View
import androidx.fragment.app.Fragment

/** Toolbar navigation of the service screens; [kind] 3 goes back to the previous screen. */
class NavigationClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 3 ignores the click.
        when (kind) {
            3 -> fragment.parentFragmentManager.popBackStack()
        }
    }
}
