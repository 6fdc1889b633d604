package start

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.bratenex.view.index.SplashActivity
import com.torvavan.common.model.search.SearchConfigurationModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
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
    /** Intents handed to other apps (share, system settings, store, web), as the phone opens those apps. */
    val handedOn = mutableListOf<Intent>()
    private var printed = 0
    private var toast: android.widget.Toast? = null
    private var answered: ShadowActivity.PermissionsRequest? = null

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
        // the system's permission dialog is shown by asked()
        val next = shadowOf(current.get()).nextStartedActivity?.takeIf { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
        if (next != null && next.component?.packageName != current.get().packageName) handedOn += next
        else if (next != null) {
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

    /** The roots on screen: the activity's open dialogs (plain or of a fragment), the last shown on top. */
    fun roots(): List<View> = listOf(activity.window.decorView) + dialogs().mapNotNull { it.window?.decorView }

    private fun dialogs() = ShadowDialog.getShownDialogs().distinct().filter { it.isShowing && ownerOf(it) === activity }

    private fun ownerOf(d: Dialog) = generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }

    /** The permission request the app made and the user hasn't answered (the system's dialog). */
    private fun asked() = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }

    private fun line(i: Intent): String = listOfNotNull(i.action, i.dataString, i.extras?.keySet()?.joinToString(", ", "{", "}") { k ->
        (i.extras!!.get(k) as? Intent)?.let { "$k=(${line(it)})" } ?: k }).joinToString(" ")

    fun views(): List<View> = roots().flatMap { walk(it) }.filter { onScreen(it) }

    /** Shown, and not beside the screen (a pager's other pages, a carousel's further items). */
    private fun onScreen(v: View): Boolean {
        val x = IntArray(2).also { v.getLocationOnScreen(it) }[0]
        return v.isShown && (v.width == 0 || v.rootView.width == 0 || (x < v.rootView.width && x + v.width > 0))
    }

    private fun walk(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())

    fun idOf(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    fun textOf(v: View): String? = (v as? TextView)?.let { (it.text?.toString() ?: "").ifEmpty { it.hint?.toString() } }
        // a toolbar's back arrow, named as the system names it
        ?: "Navigate up".takeIf { v is ImageButton && v.drawable != null && v.drawable === (v.parent as? Toolbar)?.navigationIcon }

    /** One line a view: id, class, text and state, indented by depth; then what came since the last time (toast, other app). */
    fun describe(): String = buildString {
        append("== ").append(activity.javaClass.simpleName).append('\n')
        roots().forEach { root -> describe(root, 0, this) }
        asked()?.let { append("permission ").append(it.requestedPermissions.joinToString()).append(": * Allow * Don't allow\n") }
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n") }
        handedOn.drop(printed).forEach { append("other app: ").append(line(it)).append('\n') }
        printed = handedOn.size
    }

    private fun describe(v: View, depth: Int, out: StringBuilder) {
        if (!onScreen(v)) return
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
            if (label != null) out.append("  ".repeat(depth + 1)).append(if (n.config.contains(SemanticsActions.OnClick)) "* " else "- ")
                .append(label.replace('\n', ' ')).append(if (disabled(n)) " [disabled]\n" else "\n")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) describe(v.getChildAt(i), depth + 1, out)
    }

    @OptIn(ExperimentalComposeUiApi::class) // measureAndLayoutForTest: Robolectric draws nothing, and Compose lays out new lines while drawing
    private fun composeNodes(root: ViewRootForTest): List<SemanticsNode> {
        root.measureAndLayoutForTest()
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** A node is disabled when it or a node around it (a button around its text) is. */
    private fun disabled(n: SemanticsNode) = generateSequence(n) { it.parent }.any { it.config.contains(SemanticsProperties.Disabled) }

    private fun labelOf(n: SemanticsNode): String? = (n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "))?.takeIf { it.isNotEmpty() }

    /** The Compose node labelled [target] (or holding such a label, [deep] within) that has the action [action]; a disabled one fails. */
    private fun composeNode(target: String, action: SemanticsPropertyKey<*>, deep: Boolean = false): SemanticsNode? {
        fun within(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { if (deep) within(it) else listOf(it) }
        return views().filterIsInstance<ViewRootForTest>().flatMap { composeNodes(it) }.firstOrNull { n ->
            n.config.contains(action) && within(n).any { labelOf(it).equals(target, ignoreCase = true) }
        }?.also { check(!disabled(it)) { "$target is disabled" } }
    }

    /** The last shown view whose id or text is [target] (a view in a dialog wins). */
    fun find(target: String): View = views().lastOrNull { idOf(it) == target }
        ?: views().lastOrNull { textOf(it)?.trim().equals(target, ignoreCase = true) }
        ?: throw NoSuchElementException("nothing on screen is called $target")

    fun tap(target: String) {
        asked()?.takeIf { target.equals("Allow", true) || target.equals("Don't allow", true) }?.let { r ->
            // the system's permission dialog: Allow grants what was asked, both answer the activity
            val allow = target.equals("Allow", true)
            answered = r
            if (allow) shadowOf(activity.application).grantPermissions(*r.requestedPermissions)
            val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // through the activity's result, as the system answers: that also ends the request, so the app can ask again
            shadowOf(activity).receiveResult(activity.packageManager.buildRequestPermissionsIntent(r.requestedPermissions), Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(r.requestedPermissions.size) { result }))
            settle()
            return
        }
        composeNode(target, SemanticsActions.OnClick)?.let { it.config[SemanticsActions.OnClick].action!!(); settle(); return }
        var v: View? = find(target)
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        val clicked = v ?: find(target)
        check(clicked.isEnabled) { "$target is disabled" }
        clicked.performClick()
        settle()
    }

    /** Scrolls the list or page holding [target] down by [screens] of its height (up when negative), as a finger does. */
    fun scroll(target: String, screens: Int = 1) {
        // a Compose list animates its scroll: the clock runs on while it does
        composeNode(target, SemanticsActions.ScrollBy, deep = true)?.let { it.config[SemanticsActions.ScrollBy].action!!(0f, screens * it.size.height.toFloat()); pause(500); return }
        val v = generateSequence(find(target)) { it.parent as? View }.firstOrNull { it.canScrollVertically(1) || it.canScrollVertically(-1) }
            ?: throw IllegalStateException("$target doesn't scroll")
        v.scrollBy(0, v.height * screens)
        settle()
    }

    /** Swipes the pager holding [target] on by [pages] (back when negative). */
    fun swipe(target: String, pages: Int = 1) {
        // where the swipe ends (a smooth scroll would wait for frames that Robolectric doesn't draw)
        when (val v = generateSequence(find(target)) { it.parent as? View }.firstOrNull { it is ViewPager || it is ViewPager2 }) {
            is ViewPager -> v.setCurrentItem(v.currentItem + pages, false)
            is ViewPager2 -> v.setCurrentItem(v.currentItem + pages.also { check(v.isUserInputEnabled) { "$target doesn't swipe" } }, false)
            else -> throw IllegalStateException("$target isn't in a pager")
        }
        settle()
    }

    fun type(target: String, text: String) {
        composeNode(target, SemanticsActions.SetText)?.let { it.config[SemanticsActions.SetText].action!!(AnnotatedString(text)); settle(); return }
        val v = find(target) as EditText
        v.requestFocus()
        v.setText(text)
        settle()
    }

    /** The keyboard's action key (search, done, next) in the field [target]. */
    fun enter(target: String) {
        (find(target) as TextView).let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION) }
        settle()
    }

    /** Turns the phone: the activity on top is made again from its saved state, as the system does. */
    fun rotate() {
        stack.last().recreate()
        settle()
    }

    fun back() {
        // what the system does on the back key: the open dialog on top takes it, else the activity's own onBackPressed
        dialogs().lastOrNull()?.onBackPressed() ?: activity.onBackPressed()
        settle()
    }

    companion object {
        private val hub by lazy { ChatHubStub.start() }
    }
}
