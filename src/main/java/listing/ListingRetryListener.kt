package listing

import advert.list.ListingFragment
import android.view.View

/** The results' error button after a connection failure: loads the search again from page 1. */
class ListingRetryListener(private val fragment: ListingFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The error panel is hidden before loadFirstPage starts the search again from page 1.
        fragment.binding.layoutErrorListing.root.visibility = View.GONE
        fragment.loadFirstPage()
    }
}
