package navigation

import androidx.fragment.app.Fragment

/**
 * Back to the screen whose back-stack entry is named [name], in the manager that holds
 * [containerId]'s screens (this fragment's parent): the entries above it are popped.
 */
fun Fragment.navBack(name: String?, containerId: Int) {
    // Flag 0 leaves the named entry on top. A null name pops only the top entry.
    parentFragmentManager.popBackStack(name, 0)
}
