/*
 * Hosts the message prototype screen. onCreate sets a Compose tree wrapped in the app theme and
 * passes the activity itself, so the content can close it.
 */
package com.torvavan.messaging.prototypes.messages

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.theme.TorvavanTheme.ProvideTorvavanTheme

class MessagePrototypesActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ProvideTorvavanTheme {
                MessagePrototypesContent(this)
            }
        }
    }
}
