/*
 * Adapts an ActionModeHandler to the platform's floating action mode callback. Item clicks and
 * menu creation go to the handler, and the content rectangle comes from its contentRect. Destroy
 * and prepare do nothing.
 */
package app.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class ActionModeCallbackAdapter(private val callback: ActionModeHandler) : ActionMode.Callback2() {

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return callback.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        callback.onCreateActionMode(mode, menu)
        // The action mode is never refused to start, whatever the handler did with the menu.
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
    }

    override fun onGetContentRect(mode: ActionMode, view: View, rect: Rect?) {
        // The coordinates are truncated toward zero to whole pixels.
        val contentRect = callback.contentRect
        rect?.set(
            contentRect.left.toInt(),
            contentRect.top.toInt(),
            contentRect.right.toInt(),
            contentRect.bottom.toInt()
        )
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // False tells the platform that the menu was left unchanged.
        return false
    }
}
