package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Opened by the account menu's premium offer button. Nothing else in the code (no layout, view
 * model, call or string) says what this screen shows, so it has no content of its own.
 */
class PremiumOfferFragment : Fragment() {
    // An empty view of its own, so that the screen is shown and back finds it
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(inflater.context)
}
