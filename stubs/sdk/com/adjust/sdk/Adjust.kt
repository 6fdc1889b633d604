// Stand-in for the Adjust attribution SDK, for local runs and tests: every call in the app sits
// behind a constant-false check, so these only have to exist; they send nothing.
package com.adjust.sdk

import android.content.Context

object Adjust {
    @JvmStatic fun onCreate(config: AdjustConfig) {}
    @JvmStatic fun onResume() {}
    @JvmStatic fun onPause() {}
    @JvmStatic fun trackEvent(event: AdjustEvent) {}
}

class AdjustConfig(val context: Context, val appToken: String, val environment: String, val allowSuppressLogLevel: Boolean) {
    companion object {
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

class AdjustEvent(val eventToken: String?)
