/*
 * Turns a piece of text into a link that opens WebViewActivity with the terms-of-use title and the
 * URL from the code fragment's viewModel, sliding the page up. The fragment must still be
 * attached, because requireActivity is used.
 */
package app.onboarding2

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.torvavan.greenacres.R
import com.bratenex.view.onboarding.signin.WebViewActivity

class TermsOfUseSpan(private val fragment: OnboardingCodeFragment) : ClickableSpan() {
    override fun onClick(view: View) {
        val intent = Intent(view.context, WebViewActivity::class.java)
        intent.putExtra("title", fragment.getString(R.string.conditions_utilisation))
        intent.putExtra("url", fragment.viewModel.getTermsOfUseUrl())
        fragment.startActivity(intent)
        fragment.requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
    }
}
