/*
 * Shows the web view activity's progress bar while a page loads: the bar turns visible when
 * loading starts and is hidden once the page finishes, after the default WebViewClient handling
 * has run in both callbacks.
 */
package app.onboarding2

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torvavan.common.utils.extensions.hide
import com.bratenex.view.onboarding.signin.WebViewActivity

class WebViewProgressClient(private val activity: WebViewActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.binding.progressBarWebView.hide()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.binding.progressBarWebView.visibility = View.VISIBLE
    }
}
