/*
 * Opens the site inside a WebViewFragment when the linked site name on the rejection screen is
 * tapped.
 */
package app.virgil

import account.WebViewFragment
import android.text.style.ClickableSpan
import android.view.View
import com.torvavan.greenacres.R

class VirgilKoLinkSpan(val fragment: VirgilKoFragment) : ClickableSpan() {
    override fun onClick(view: View) {
        val transaction =
            fragment.requireActivity().supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.slide_up,
                R.anim.no_animation,
                R.anim.no_animation,
                R.anim.slide_down,
            )
        // Adding rather than replacing keeps the rejection screen underneath, and the back stack
        // entry lets Back remove only the web view, which then slides down.
        transaction.add(
            R.id.fragmentContainerViewMain,
            WebViewFragment.newInstance(
                null,
                fragment.getString(R.string.virgil),
                "https://www.wearevirgil.com/",
                false,
                null,
                null,
            ),
            WebViewFragment::class.simpleName,
        )
        transaction.addToBackStack(WebViewFragment::class.simpleName)
        transaction.commit()
    }
}
