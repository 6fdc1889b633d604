/*
 * Loads further result pages as the advert list is scrolled to its bottom. Each scroll event
 * checks for an active network, for no page already pending in owner.isLoadingMore, and for the
 * list being unable to scroll further down. It then compares total adverts against pages of 24,
 * advances the page number in the SearchConfigurationModel singleton and calls fetchAdverts.
 * stopLoading clears the pending flag; onItemsLoaded only hides the progress bar.
 */
package advert.list

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.SearchResultsResponse
import com.torvavan.common.model.search.setPageNumber
import network.Resource

/** * Requests the next page of results when the list can no longer scroll down and a network is available. */
class InfiniteScrollListener(
    private val owner: ListingFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val connectivityManager = owner.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // canScrollVertically(1) is false once the list sits at its bottom edge. The isLoadingMore
        // check stops a second request while one is pending.
        if (connectivityManager.getActiveNetwork() != null && !owner.isLoadingMore && !recyclerView.canScrollVertically(1)) {
            val searchViewModel = owner.searchViewModel
            var totalAdverts: Int = owner.listState.totalAdverts
            val resource = searchViewModel.searchResults.getValue()
            if (resource is Resource.Success2<*>) {
                // A Success2 result replaces the listState count. Missing data or result gives 0,
                // which makes hasNextPage false.
                totalAdverts = (resource.data as ApiModel<SearchResultsResponse>?)?.result?.totalAdverts ?: 0
            }
            val currentPage = SearchConfigurationModel.getInstance().getValue()?.searchConfiguration?.pageNumber ?: 1
            // Float division counts a partial last page. For example, 50 adverts on page 2 gives
            // 2.08 > 2, so page 3 is requested, while 48 adverts gives 2.0 and stops.
            val hasNextPage = (totalAdverts.toFloat() / 24) > currentPage
            if (hasNextPage) {
                SearchConfigurationModel.getInstance().setPageNumber(
                    if (SearchConfigurationModel.getInstance().getValue() == null) null
                    else
                        currentPage.plus(
                            1
                        )
                )
                val currentParams: SearchConfigurationModel = SearchConfigurationModel.getInstance().getValue()!!
                searchViewModel.fetchAdverts(currentParams)
            }
            // A false result leaves the flag cleared, so a later scroll checks again.
            owner.isLoadingMore = hasNextPage
            if (owner.isLoadingMore) {
                val paginationProgress = owner.binding.progressBarListingBottom
                paginationProgress.visibility = View.VISIBLE
            }
        }
        super.onScrolled(recyclerView, dx, dy)
    }

    /** A page arrived: the bottom progress bar goes away. */
    fun onItemsLoaded() {
        // isLoadingMore is left unchanged here.
        owner.binding.progressBarListingBottom.visibility = View.GONE
    }

    /** No page is pending any more, so the next scroll to the bottom may ask again. */
    fun stopLoading() {
        owner.isLoadingMore = false
        owner.binding.progressBarListingBottom.visibility = View.GONE
    }

    /** Paging starts over from the first page. */
    fun reset() {
        SearchConfigurationModel.getInstance().setPageNumber(1)
    }

    fun scrollToTop() {
        owner.binding.recyclerViewAdverts.scrollToPosition(0)
    }
}
