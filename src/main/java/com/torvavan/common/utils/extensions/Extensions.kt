package com.torvavan.common.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.torvavan.greenacres.R
import helpers.AppContextHolder

// Visibility: "hide" and its synonyms remove the view from the layout (GONE).
fun View.hide() { visibility = View.GONE }
fun View.show() { visibility = View.VISIBLE }
fun View.gone() = hide()
fun View.visible() = show()
fun View.hideView() = hide()
fun View.showView() = show()
fun View.makeVisible() = show()
fun View.hideAllViews() = hide()
fun View.showAllViews() = show()
/**
 * Defaults to showing. False removes the view from the layout (GONE), not INVISIBLE.
 */
fun View.setVisible(visible: Boolean = true) { if (visible) show() else hide() }
/**
 * JvmName is needed here: the extension hide compiles to a static hide(View), which would clash
 * with this function.
 */
@JvmName("hideFn") fun hide(view: View) = view.hide()
@JvmName("showFn") fun show(view: View) = view.show()
@JvmName("hideViewFn") fun hideView(view: View) = view.hide()
@JvmName("showViewFn") fun showView(view: View) = view.show()

/** Takes a dismissed card out of its list: hidden and of no height. */
fun View.markAsViewed() {
    hide()
    // A height of 0 keeps the card collapsed even if it is made visible again later.
    layoutParams = layoutParams?.apply { height = 0 }
}
/**
 * Same as markAsViewed: the view is hidden and collapsed, and focus is not touched.
 */
fun View.resetFocus() = markAsViewed()

// Sizes: a dp value to pixels.
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()
/**
 * Uses the system display density, not the context's, and truncates. For example, 10 at density
 * 2.75 gives 27.
 */
fun Int.toPx(): Int = dp
fun Int.dpToPx(): Int = dp

// Enabled state; "button enabled" and the initial state show validity through isActivated,
// so the button stays tappable.
fun View.enable() { isEnabled = true }
fun View.disable() { isEnabled = false }
fun View.enableView() = enable()
fun View.disableView() = disable()
fun View.setEnable(enabled: Boolean) { isEnabled = enabled }
// The send buttons show "enabled" by their activated state, which their text watchers then drive
fun View.enableIf(condition: Boolean) { isActivated = condition }
fun View.setEnabledIf(condition: Boolean) { isActivated = condition }
fun View.setActivatedState(activated: Boolean) { isActivated = activated }
fun View.setButtonEnabled(enabled: Boolean) { isActivated = enabled }
fun View.initButtonState() { isActivated = false }

/** Disables the view and enables it again after a short delay, so a double tap counts once. */
fun View.setEnabledWithDelay(delayMillis: Long = 500L) {
    // Re-enabled after 500 ms by default, even if something else disabled the view in the
    // meantime.
    isEnabled = false
    postDelayed({ isEnabled = true }, delayMillis)
}

/** Briefly shows [colorRes] as the background, as a press feedback. */
fun View.pressedBackgroundAnimator(colorRes: Int) {
    // Restored after 150 ms. A second call within that time saves the coloured background as
    // previous, and that one stays.
    val previous = background
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
    postDelayed({ background = previous }, 150L)
}

fun MaterialToolbar.removeNavigationIcon() { navigationIcon = null }

// Keyboard
fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}
/**
 * Falls back to the decor view when nothing has focus, so a window token is still found.
 */
fun Activity.hideKeyboard() = hideKeyboard(currentFocus ?: window.decorView)
@JvmName("hideKeyboardFn") fun hideKeyboard(activity: Activity) = activity.hideKeyboard()
fun Context.hideKeyboardInView(view: View) = hideKeyboard(view)
fun Context.showKeyboard(view: View) {
    // Focus comes first. SHOW_IMPLICIT is only a request, and the system may leave the keyboard
    // hidden.
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
fun View.showKeyboard(context: Context) = context.showKeyboard(this)
@JvmName("showKeyboardFn") fun showKeyboard(context: Context, view: View) = context.showKeyboard(view)
/**
 * Only requests focus; no keyboard is shown.
 */
fun Context.setupPinView(pinView: View) { pinView.requestFocus() }

// Text input: [onChanged] gets the new text on each change while [owner] is alive.
fun EditText.observeText(owner: LifecycleOwner, onChanged: (String) -> Unit) {
    // Kept in a val so the same instance can be removed on destroy.
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // A null Editable reaches onChanged as empty text.
        override fun afterTextChanged(s: Editable?) = onChanged(s?.toString().orEmpty())
    }
    addTextChangedListener(watcher)
    // Removed at the owner's ON_DESTROY. From a fragment, pass viewLifecycleOwner so removal
    // matches the view.
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) removeTextChangedListener(watcher)
    })
}
@JvmName("observeTextFn") fun observeText(editText: EditText, owner: LifecycleOwner, onChanged: (String) -> Unit) =
    editText.observeText(owner, onChanged)
fun EditText.observeTextChanges(owner: LifecycleOwner, onChanged: (String) -> Unit) = observeText(owner, onChanged)
fun EditText.observeTextInput(owner: LifecycleOwner, onChanged: (String) -> Unit) = observeText(owner, onChanged)
fun EditText.bindTextWatcher(owner: LifecycleOwner, onChanged: (String) -> Unit) = observeText(owner, onChanged)
fun EditText.onTextChanged(owner: LifecycleOwner, onChanged: (String) -> Unit) = observeText(owner, onChanged)
/**
 * With no owner, this watcher is never removed.
 */
fun EditText.onTextChanged(onChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onChanged(s?.toString().orEmpty())
    })
}

// Keyboard actions: [action] runs on the given IME action or on the Enter key.
private fun TextView.onEditorAction(imeAction: Int, action: () -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        val enter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        // Returning true consumes the event; any other action falls through to default handling.
        if (actionId == imeAction || enter) { action(); true } else false
    }
}
/**
 * All the aliases below map to the Done action, and the Enter key also triggers them.
 */
fun TextView.onDone(action: () -> Unit) = onEditorAction(EditorInfo.IME_ACTION_DONE, action)
fun TextView.onDoneAction(action: () -> Unit) = onDone(action)
fun TextView.setOnEditorDone(action: () -> Unit) = onDone(action)
fun TextView.setOnImeDone(action: () -> Unit) = onDone(action)
fun TextView.onImeAction(action: () -> Unit) = onDone(action)
fun TextView.setOnImeActionListener(action: () -> Unit) = onDone(action)
fun TextView.onEnterKeyPressed(action: () -> Unit) = onDone(action)
fun TextView.setOnEnterListener(action: () -> Unit) = onDone(action)
fun TextView.onNextAction(action: () -> Unit) = onEditorAction(EditorInfo.IME_ACTION_NEXT, action)
fun TextView.setOnSendListener(action: () -> Unit) = onEditorAction(EditorInfo.IME_ACTION_SEND, action)

// Feedback of the report-an-error screens
fun showErrorMessage(view: View) {
    Snackbar.make(view, R.string.un_problème_est_survenu_veuillez_réessayez_ultérieurement, Snackbar.LENGTH_LONG).show()
}

/** Swaps the success screen into the error container, as the other report paths do. */
fun showConfirmationFeedbackDialog(activity: FragmentActivity) {
    // Checks every fragment at one level before searching child managers; the first match wins.
    fun find(fm: FragmentManager): Fragment? = fm.fragments.firstOrNull { it.id == R.id.fragmentContainerViewErrorAdvert }
        ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
    // When no fragment holds the container, nothing happens.
    find(activity.supportFragmentManager)?.let {
        // The class is loaded by name, so renaming ReportSuccessFragment only fails at runtime.
        AppContextHolder.replaceFragment(it, "app.advert.error.ReportSuccessFragment", R.id.fragmentContainerViewErrorAdvert)
    }
}

/**
 * Skips the call while the activity is already finishing.
 */
fun dismiss(activity: Activity) { if (!activity.isFinishing) activity.finish() }

/** A source name as shown to the user: first letter upper case. */
fun String.displayName(): String = replaceFirstChar { it.uppercase() }
