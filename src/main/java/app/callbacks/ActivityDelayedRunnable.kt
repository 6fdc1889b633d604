package app.callbacks

import app.filters.MainFiltersFragment
import com.bratenex.view.index.MainActivity

/** Runs a step on the main screen a moment after a tab switch; kind 2 opens the filters for a new search. */
class ActivityDelayedRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        // Every kind other than 2 is a no-op.
        if (kind == 2) activity.showFragment(MainFiltersFragment(), true)
    }
}
