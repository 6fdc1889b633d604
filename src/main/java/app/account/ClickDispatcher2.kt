package app.account

import advert.list.FilterBottomSheetFragment
import advert.list.ListingFragment
import android.view.View
import app.search.SortOrder

/**
 * A second click switchboard in the style of [ClickDispatcher]: [caseIndex] picks what [target]
 * does with the click. Each screen adds its own case.
 */
class ClickDispatcher2(val target: Any, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            // The results' error button during a server maintenance: try the search again.
            18 -> (target as ListingFragment).run {
                binding.layoutErrorListing.root.visibility = View.GONE
                loadFirstPage()
            }
            20 -> (target as FilterBottomSheetFragment).applySortOrder(SortOrder.PRICE_ASC)
        }
    }
}
