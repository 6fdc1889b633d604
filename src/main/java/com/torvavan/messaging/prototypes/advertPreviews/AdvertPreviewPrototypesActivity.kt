/*
 * Shows the advert preview prototypes inside the app theme and passes this activity down so the
 * screen's dismiss callback can close it.
 */
package com.torvavan.messaging.prototypes.advertPreviews

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.theme.TorvavanTheme.ProvideTorvavanTheme as AppTheme

class AdvertPreviewPrototypesActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                AdvertPreviewContent(this@AdvertPreviewPrototypesActivity)
            }
        }
    }
}
