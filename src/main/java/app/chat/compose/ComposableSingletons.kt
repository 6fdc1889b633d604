/*
 * Holds two shared composable lambdas. One draws ChatPlaceholder filling the space inside the
 * given inner padding. The other shows PaddedContent across the full width, with NoOpSupplier as
 * its action.
 */
package app.chat.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chat.ui.ChatPlaceholder
import app.chat.ui.PaddedContent

internal class ComposableSingletons {
    companion object {
        val instance: ComposableSingletons = ComposableSingletons()

        /**
         * These are vars, so they can be reassigned, and any caller that reads them afterwards
         * gets the replacement.
         */
        var paddedTextLambda: @Composable (PaddingValues) -> Unit =
            { innerPadding ->
                ChatPlaceholder(modifier = Modifier.padding(innerPadding).fillMaxSize())
            }

        var iconLambda: @Composable () -> Unit =
            { PaddedContent(NoOpSupplier, Modifier.fillMaxWidth()) }
    }
}
