/*
 * Clickable span that opens a partner web page in a WebViewFragment over the main container, then
 * dismisses the MoreInformationSheet it holds for its fragment manager, resources and dismissal.
 */
package partner

import android.text.style.ClickableSpan
import android.view.View
import account.WebViewFragment
import androidx.fragment.app.commit
import com.torvavan.greenacres.R

class MonChasseurLinkSpan(val fragment: MoreInformationSheet) : ClickableSpan() {
  override fun onClick(widget: View) {
    fragment.parentFragmentManager.commit {
      setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down)
      add(
        R.id.fragmentContainerViewMain, WebViewFragment.newInstance(
          null,
          fragment.resources.getString(R.string.mon_chasseur_immo),
          "https://www.monchasseurimmo.com/", false, null
        ),
        WebViewFragment::class.simpleName
      )
      // The back-stack entry lets back remove the web view, playing the slide_down pop-exit
      // animation.
      addToBackStack(WebViewFragment::class.simpleName)
    }
    fragment.dismiss()
  }

}
