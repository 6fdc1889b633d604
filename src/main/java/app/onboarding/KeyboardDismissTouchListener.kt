package app.onboarding

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.torvavan.common.utils.extensions.hideKeyboard

/**
 * A touch on the page's background takes the focus off its field and closes the keyboard; the touch
 * itself is still handed to the view.
 */
class KeyboardDismissTouchListener(private val fragment: Fragment) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // With no view or nothing focused, nothing is cleared and the keyboard is left as it
            // is.
            fragment.view?.findFocus()?.let {
                it.clearFocus()
                fragment.requireContext().hideKeyboard(it)
            }
        }
        view.performClick()
        return view.onTouchEvent(event)
    }
}
