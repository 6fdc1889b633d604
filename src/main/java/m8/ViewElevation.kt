package m8

import android.view.View

object ViewElevation {
    /** Sum of the elevations of the view's ancestors. */
    fun parentElevation(view: View): Float {
        var sum = 0f
        var parent = view.parent
        // The loop stops at the first parent that isn't a View, such as the root of the window.
        while (parent is View) {
            sum += parent.elevation
            parent = parent.parent
        }
        return sum
    }
}
