/*
 * Function object that maps a LayoutInflater to FragmentWebviewBinding, handed to
 * lazyActivityBinding in WebViewActivity.
 */
package com.bratenex.view.onboarding.signin

import android.view.LayoutInflater
import app.binding.FragmentWebviewBinding

internal object WebViewBindingInflater : (LayoutInflater) -> FragmentWebviewBinding {
    override fun invoke(inflater: LayoutInflater): FragmentWebviewBinding =
            FragmentWebviewBinding.inflate(inflater)
}
