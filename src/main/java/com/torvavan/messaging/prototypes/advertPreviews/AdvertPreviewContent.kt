/*
 * Fills the screen with the advert preview prototypes and makes dismissing them finish the hosting
 * activity.
 */
package com.torvavan.messaging.prototypes.advertPreviews

import advertpreview.AdvertPreviewPrototypesScreen
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun AdvertPreviewContent(activity: AdvertPreviewPrototypesActivity) {
    // The remembered callback stays the same object across recompositions as long as the activity
    // argument stays the same, so the screen is not handed a fresh lambda each time.
    AdvertPreviewPrototypesScreen(
        onDismiss = remember(activity) { AdvertPreviewFinishAction(activity) },
        modifier = Modifier.fillMaxSize()
    )
}
