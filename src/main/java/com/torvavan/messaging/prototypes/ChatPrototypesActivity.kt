/*
 * Shows the chat prototype list inside the app theme, passing this activity in so the list's
 * dismiss callback can finish it.
 */
package com.torvavan.messaging.prototypes

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.theme.TorvavanTheme.ProvideTorvavanTheme as AppTheme

class ChatPrototypesActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ChatPrototypesContent(this)
            }
        }
    }
}
