/*
 * Ties a web view's page loading to the owning WebViewFragment's progress bar, showing it when a
 * page starts and hiding it when the page finishes.
 */
package account

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torvavan.common.utils.extensions.hide

class WebPageClient(private val fragment: WebViewFragment): WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Callbacks can still arrive after the fragment has been removed, and this check skips
        // touching its views in that case.
        if (fragment.isAdded) {
            fragment
                .binding
                .progressBarWebView
                .hide()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (fragment.isAdded) {
            fragment
                .binding
                .progressBarWebView
                .visibility = View.VISIBLE
        }
    }

}
