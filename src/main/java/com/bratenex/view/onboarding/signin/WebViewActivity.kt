/*
 * Shows a web page passed in the launching intent. The "title" extra becomes the toolbar title,
 * and the "url" extra loads into a WebView with JavaScript, DOM storage and database support
 * enabled. The close icon routes to a ClickHandler built with this activity and 27, and back press
 * plays a slide-down exit animation.
 */
package com.bratenex.view.onboarding.signin

import app.account.ClickHandler
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import com.torvavan.common.utils.extensions.showView
import com.torvavan.greenacres.R
import viewbinding.lazyActivityBinding
import app.onboarding2.WebViewProgressClient

class WebViewActivity : BaseActivity() {
    val binding by lazyActivityBinding(WebViewBindingInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Setup toolbar
        binding.toolbarWebView.apply {
            title = intent.getStringExtra("title")
            navigationIcon = ContextCompat.getDrawable(this@WebViewActivity, R.drawable.ic_close)
            setNavigationOnClickListener(ClickHandler(this@WebViewActivity, 27))
        }
        // Show views
        binding.groupWebView.showView()
        // Setup web view
        binding.webView.apply {
            webViewClient = WebViewProgressClient(this@WebViewActivity)
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true;
            settings.domStorageEnabled = true;
            settings.databaseEnabled = true;
            // A minimum of 1 lets pages render text smaller than the WebView's default minimum.
            settings.minimumFontSize = 1;
            settings.minimumLogicalFontSize = 1;
            // A missing url extra is passed on as an empty string.
            intent.getStringExtra("url").also { loadUrl(it ?: "") }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
    }
}
