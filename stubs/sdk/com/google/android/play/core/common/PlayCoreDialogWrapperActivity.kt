// Stand-in for Play Core's dialog host activity, for local runs and tests: there is no Play dialog
// to show, so it reports back to the "result_receiver" extra at once and closes.
package com.google.android.play.core.common

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver

class PlayCoreDialogWrapperActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        (intent.getParcelableExtra<ResultReceiver>("result_receiver"))?.send(0, Bundle())
        finish()
    }
}
