package app.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

/** What an [ActionModeCallbackAdapter] forwards the floating action mode's calls to. */
interface ActionModeHandler {
    /** The area, in view pixels, that the floating toolbar must not cover. */
    val contentRect: Rect

    /**
     * Returning false stops the action mode from starting.
     */
    fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean

    /**
     * Returning true marks the item click as handled.
     */
    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean
}
