/*
 * Opens the site inside a WebViewFragment when the linked site name on the success screen is
 * tapped.
 */
package app.virgil

import account.WebViewFragment
import android.text.style.ClickableSpan
import android.view.View
import com.torvavan.greenacres.R

class VirgilSuccessLinkSpan(val fragment: VirgilSuccessFragment) : ClickableSpan() {
    override fun onClick(view: View) {
        // Only entering and popping the web view animate: it slides up when added and slides down
        // when popped.
        val transaction =
            fragment.requireActivity().supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.slide_up,
                R.anim.no_animation,
                R.anim.no_animation,
                R.anim.slide_down,
            )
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
        // Naming the entry by class name lets Back remove only the web view and return to the
        // success screen, which stays underneath.
        transaction.addToBackStack(WebViewFragment::class.simpleName)
        transaction.commit()
    }
}
