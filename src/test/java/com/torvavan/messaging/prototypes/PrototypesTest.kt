/*
 * Robolectric tests for the Compose messaging prototypes that read the UI through its semantics
 * tree rather than through views. Helpers find the Compose root under the window's decor view,
 * flatten its unmerged semantics nodes, collect their texts and invoke click or set-text actions
 * directly. The tests check that the list starts each activity and that the message bubbles and
 * advert cards appear. They also check that the chat shows a sent line relayed back by a stub hub.
 */
package com.torvavan.messaging.prototypes

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.torvavan.greenacres.R
import com.torvavan.messaging.prototypes.advertPreviews.AdvertPreviewPrototypesActivity
import com.torvavan.messaging.prototypes.chat.ChatPrototypeActivity
import com.torvavan.messaging.prototypes.messages.MessagePrototypesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.Screen
import stubs.server.ChatHubStub
import java.util.concurrent.TimeUnit

/** The messaging prototypes (Compose): the list opens the others, the bubbles and advert cards show. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalComposeUiApi::class) // measureAndLayoutForTest
class PrototypesTest {
    /**
     * Depth-first search of the view tree for the first view that is a Compose test root,
     * returning null when there is none.
     */
    private fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    private fun nodes(a: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        // The unmerged tree keeps each child's own text and actions, so a row's label is a
        // separate node from its clickable parent. tap() relies on this when it looks at a node's
        // children.
        walk(root(a.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun texts(a: Activity) = nodes(a).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    private fun start(cls: Class<out Activity>): Activity = Robolectric.buildActivity(cls).setup().get().also {
        // Four rounds of a short real sleep plus 50 ms of main-looper time let the work posted
        // during setup run before the tree is read.
        repeat(4) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
    }

    /**
     * Picks the first clickable node whose own text or a direct child's text equals the given
     * text, or whose content description contains it. It then runs that node's click action, and
     * it throws if no node matches.
     */
    private fun tap(a: Activity, text: String) = nodes(a).first { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            (listOf(n) + n.children).any { c ->
                c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                    c.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
            }
    }.config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun prototypeListOpensEachPrototype() {
        val list = start(ChatPrototypesActivity::class.java)
        tap(list, "Messages")
        // nextStartedActivity takes the intent off the shadow's queue, so the second check sees
        // the chat intent and not the messages one again.
        assertEquals(MessagePrototypesActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        tap(list, "Chat")
        assertEquals(ChatPrototypeActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun messagesShowTheSampleBubbles() {
        assertTrue(texts(start(MessagePrototypesActivity::class.java)).contains("Bonjour, Ceci est un message reçu"))
    }

    @Test
    fun advertPreviewsShowTheCardsUnderTheirOwnTitle() {
        // This test goes through the app's Screen helper instead, tapping by text and then
        // checking the resulting activity and the described screen.
        val screen = Screen().launch(Intent(ApplicationProvider.getApplicationContext(), ChatPrototypesActivity::class.java))
        val title = screen.activity.getString(R.string.advert_preview_prototypes_title)
        screen.tap(title)
        assertTrue(screen.activity is AdvertPreviewPrototypesActivity)
        val shown = screen.describe()
        // The description must list the title as its own "- title" line and include a sample
        // card's place, and on failure the assert message is the whole description.
        assertTrue(shown, shown.contains("- $title\n") && shown.contains("Saint-Jean-Cap-Ferrat (06230)"))
    }

    @Test
    fun chatConnectsToTheHubAndShowsASentLineRelayedBack() {
        // The stub hub is started before the activity, whose connection the first wait for
        // "Connected" checks.
        ChatHubStub.start()
        val chat = start(ChatPrototypeActivity::class.java)
        fun waitFor(text: String) {
            val end = System.currentTimeMillis() + 10_000
            // Polls for up to 10 seconds for any text containing the wanted one, advancing the
            // looper on each round.
            while (texts(chat).none { it.contains(text) } && System.currentTimeMillis() < end) {
                Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                // Robolectric draws nothing, and Compose lays out new list lines while drawing
                root(chat.window.decorView)!!.measureAndLayoutForTest()
            }
            // On a timeout the failure message lists every text that was found.
            assertTrue(texts(chat).toString(), texts(chat).any { it.contains(text) })
        }
        waitFor("Connected")
        // The first node with a SetText action is taken as the input field, and the text is set
        // through semantics rather than typed.
        nodes(chat).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Bonjour le hub"))
        // Idles the looper so the new text is applied before the Send tap reads it.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        tap(chat, "Send")
        // Waiting for the sent text covers the round trip through the stub hub and back into the
        // chat list.
        waitFor("Bonjour le hub")
    }
}
