package com.torvavan.messaging.prototypes

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The messaging prototypes (Compose): the list opens the others, the bubbles and advert cards show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // BaseApplication is not in the build yet
class PrototypesTest {
    private fun nodes(a: Activity): List<SemanticsNode> {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        walk(root(a.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun texts(a: Activity) = nodes(a).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    private fun start(cls: Class<out Activity>): Activity = Robolectric.buildActivity(cls).setup().get().also {
        repeat(4) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
    }

    private fun tap(a: Activity, text: String) = nodes(a).first { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    }.config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun prototypeListOpensEachPrototype() {
        val list = start(ChatPrototypesActivity::class.java)
        tap(list, "Messages")
        assertEquals(MessagePrototypesActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        tap(list, "Chat")
        assertEquals(ChatPrototypeActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun messagesShowTheSampleBubbles() {
        assertTrue(texts(start(MessagePrototypesActivity::class.java)).contains("Bonjour, Ceci est un message reçu"))
    }

    @Test
    fun advertPreviewsShowTheCards() {
        assertTrue(texts(start(AdvertPreviewPrototypesActivity::class.java)).contains("Saint-Jean-Cap-Ferrat (06230)"))
    }
}
