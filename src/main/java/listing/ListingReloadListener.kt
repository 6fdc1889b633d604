package listing

import advert.list.ListingFragment
import android.view.View

/** The results' error button after a server error ("refresh the page"): reloads from page 1. */
class ListingReloadListener(private val fragment: ListingFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The error panel is hidden before loadFirstPage starts the search again from page 1.
        fragment.binding.layoutErrorListing.root.visibility = View.GONE
        fragment.loadFirstPage()
    }
}
