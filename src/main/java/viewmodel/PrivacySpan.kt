/*
 * A clickable text span that, when tapped, opens a web view fragment titled with the
 * données_et_confidentialité string. The fragment loads the URL returned by the visitor view
 * model's getPrivacyPolicyUrl.
 */
package viewmodel

import android.content.res.Resources
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentManager
import com.torvavan.greenacres.R
import com.torvavan.greenacres.R.id as ViewIds
import account.WebViewFragment

class PrivacySpan(
    private val fragmentManager: FragmentManager,
    private val resources: Resources,
    private val provider: VisitorViewModel,
) : ClickableSpan() {
    override fun onClick(view: View) {
        // The fragment is added over the main container instead of replacing it. Entry slides up,
        // the pop slides down and the other transitions stay still, and the back-stack entry lets
        // Back dismiss it.
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_up,
                R.anim.no_animation,
                R.anim.no_animation,
                R.anim.slide_down
            )
            .add(
                ViewIds.fragmentContainerViewMain,
                WebViewFragment.newInstance(
                    null,
                    resources.getString(R.string.données_et_confidentialité),
                    provider.getPrivacyPolicyUrl(),
                    false,
                    null
                ),
                WebViewFragment::class.simpleName
            )
            .addToBackStack(WebViewFragment::class.simpleName)
            .commit()
    }
}
