package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bratenex.view.index.SplashActivity
import com.torvavan.common.model.search.SearchConfigurationModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.ChatHubStub
import stubs.server.StubServer
import java.time.Duration

/**
 * The phone's part for the start command and the tests: starts stubs/, launches the app from its
 * launcher, follows the activities it starts, lists what is on screen and acts on it.
 */
class Screen {
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    val activity: Activity get() = stack.last().get()

    fun launch(intent: Intent? = null): Screen {
        // a new process's search: the search configuration is a process-wide holder that tests share
        if (stack.isEmpty()) SearchConfigurationModel.instance.value = SearchConfigurationModel()
        StubServer.start()
        hub
        // the launcher, unless the intent names the activity (as a notification's does)
        val type = intent?.component?.let { Class.forName(it.className).asSubclass(Activity::class.java) } ?: SplashActivity::class.java
        stack.add(Robolectric.buildActivity(type, intent).setup())
        settle()
        return this
    }

    /** Runs what is due on the main thread, lets network answers arrive, follows new activities. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            follow()
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Advances the clock by [ms] (delays, timers), then settles. */
    fun pause(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        settle()
    }

    private fun follow() {
        val current = stack.last()
        val next = shadowOf(current.get()).nextStartedActivity
        if (next != null && next.component != null) {
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            val below = stack.indexOfLast { it.get().javaClass == type }
            val singleTop = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            if (next.flags and singleTop == singleTop && below >= 0) {
                // the same activity below takes the intent as a new one, the ones above it close
                while (stack.size > below + 1) stack.removeLast().apply { get().finish() }.pause().stop().destroy()
                stack.last().newIntent(next).resume()
                return
            }
            // the activity underneath is paused, so that it resumes (and refreshes) when the new one finishes
            if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.pause().stop() } else current.pause()
            stack.add(Robolectric.buildActivity(type, next).setup())
        }
        while (stack.size > 1 && stack.last().get().isFinishing) {
            stack.removeLast().pause().stop().destroy()
            stack.last().get().let { if (it.isFinishing.not()) stack.last().resume() }
        }
    }

    /** The roots on screen: open dialogs above the activity's window. */
    fun roots(): List<View> {
        val dialogs = (activity as? FragmentActivity)?.supportFragmentManager?.let { dialogsOf(it.fragments) }.orEmpty()
        return listOf(activity.window.decorView) + dialogs.mapNotNull { it.window?.decorView }
    }

    private fun dialogsOf(fragments: List<Fragment>): List<Dialog> = fragments.flatMap { f ->
        listOfNotNull((f as? DialogFragment)?.dialog?.takeIf { it.isShowing }) + dialogsOf(f.childFragmentManager.fragments)
    }

    fun views(): List<View> = roots().flatMap { walk(it) }.filter { it.isShown }

    private fun walk(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())

    fun idOf(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    fun textOf(v: View): String? = (v as? TextView)?.let { (it.text?.toString() ?: "").ifEmpty { it.hint?.toString() } }

    /** One line a view: id, class, text and state, indented by depth. */
    fun describe(): String = buildString {
        append("== ").append(activity.javaClass.simpleName).append('\n')
        roots().forEach { root -> describe(root, 0, this) }
    }

    private fun describe(v: View, depth: Int, out: StringBuilder) {
        if (!v.isShown) return
        val id = idOf(v)
        val text = textOf(v)
        if (id != null || !text.isNullOrEmpty() || v.hasOnClickListeners()) {
            out.append("  ".repeat(depth)).append(id ?: "-").append(' ').append(v.javaClass.simpleName)
            if (!text.isNullOrEmpty()) out.append(" \"").append(text.replace('\n', ' ')).append('"')
            if (v is CompoundButton) out.append(if (v.isChecked) " [checked]" else " [unchecked]")
            if (!v.isEnabled) out.append(" [disabled]")
            out.append('\n')
        }
        // a Compose screen: its texts and labels from the semantics tree, "*" where a tap acts
        if (v is ViewRootForTest) composeNodes(v).forEach { n ->
            val label = labelOf(n) ?: (n.config.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" })
            if (label != null) out.append("  ".repeat(depth + 1)).append(if (n.config.contains(SemanticsActions.OnClick)) "* " else "- ").append(label).append('\n')
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) describe(v.getChildAt(i), depth + 1, out)
    }

    @OptIn(ExperimentalComposeUiApi::class) // measureAndLayoutForTest: Robolectric draws nothing, and Compose lays out new lines while drawing
    private fun composeNodes(root: ViewRootForTest): List<SemanticsNode> {
        root.measureAndLayoutForTest()
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun labelOf(n: SemanticsNode): String? = (n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "))?.takeIf { it.isNotEmpty() }

    /** The Compose node labelled [target] (or holding such a label) that has the action [action]. */
    private fun <T : Function<Boolean>> composeAction(target: String, action: SemanticsPropertyKey<AccessibilityAction<T>>): T? =
        views().filterIsInstance<ViewRootForTest>().flatMap { composeNodes(it) }.firstOrNull { n ->
            n.config.contains(action) && (listOf(n) + n.children).any { labelOf(it).equals(target, ignoreCase = true) }
        }?.config?.get(action)?.action

    /** The last shown view whose id or text is [target] (a view in a dialog wins). */
    fun find(target: String): View = views().lastOrNull { idOf(it) == target }
        ?: views().lastOrNull { textOf(it)?.trim().equals(target, ignoreCase = true) }
        ?: throw NoSuchElementException("nothing on screen is called $target")

    fun tap(target: String) {
        composeAction(target, SemanticsActions.OnClick)?.let { it(); settle(); return }
        var v: View? = find(target)
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        (v ?: find(target)).performClick()
        settle()
    }

    fun type(target: String, text: String) {
        composeAction(target, SemanticsActions.SetText)?.let { it(AnnotatedString(text)); settle(); return }
        val v = find(target) as EditText
        v.requestFocus()
        v.setText(text)
        settle()
    }

    fun back() {
        // what the system does on the back key: the activity's own onBackPressed
        activity.onBackPressed()
        settle()
    }

    companion object {
        private val hub by lazy { ChatHubStub.start() }
    }
}
