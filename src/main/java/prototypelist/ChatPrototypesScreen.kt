/*
 * Builds the messaging prototype entries and hands them to the shared Screen, which shows them
 * under a title bar whose back action is onDismiss.
 */
package prototypelist

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import chat.Prototype
import com.torvavan.greenacres.R
import com.torvavan.messaging.prototypes.advertPreviews.AdvertPreviewPrototypesActivity
import com.torvavan.messaging.prototypes.chat.ChatPrototypeActivity
import com.torvavan.messaging.prototypes.messages.MessagePrototypesActivity
import ui.Screen

/** Lists the messaging prototypes; each entry opens its activity. */
@Composable
fun ChatPrototypesScreen(onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keyed on the context, so the list and its click lambdas are rebuilt only when the context
    // changes. Each lambda starts its activity with an explicit Intent from that same context.
    val prototypes = remember(context) {
        listOf(
            R.string.message_prototypes_title to MessagePrototypesActivity::class.java,
            R.string.chat_prototypes_title to ChatPrototypeActivity::class.java,
            R.string.advert_preview_prototypes_title to AdvertPreviewPrototypesActivity::class.java
        ).map { (title, activity) -> Prototype(title) { context.startActivity(Intent(context, activity)) } }
    }
    Screen(prototypes, onDismiss, modifier)
}
