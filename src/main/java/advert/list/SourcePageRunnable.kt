package advert.list

import advert.detail.UpdateAdvertCallback
import android.webkit.WebView
import com.torvavan.common.model.advert.Advert

/**
 * Runs once the advert's source page has loaded in the results' hidden WebView: its HTML goes to
 * the bot host, which tells whether the advert is still online.
 */
class SourcePageRunnable(val fragment: ListingFragment, val webView: WebView?, val advert: Advert) : Runnable {
    override fun run() {
        // The read is posted with a delay, so by then the fragment may be gone or the view null;
        // in that case nothing is read.
        if (fragment.isAdded && webView != null) {
            webView.evaluateJavascript("document.documentElement.outerHTML", UpdateAdvertCallback(fragment, advert))
        }
    }
}
