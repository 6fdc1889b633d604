package app.account

import advert.list.FilterBottomSheetFragment
import advert.list.ListingFragment
import android.view.View
import androidx.core.os.bundleOf
import app.filters.MainFiltersFragment
import app.search.SortOrder
import com.google.gson.Gson

/**
 * A second click switchboard in the style of [ClickDispatcher]: [kind] picks what [target] does
 * with the click. Each screen adds its own case.
 */
class ClickDispatcher2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any kind that is not listed here does nothing.
        when (kind) {
            13 -> {
                // The cast throws ClassCastException when target is not the type this kind
                // expects, so kind and target must be created as a matching pair.
                val fragment = target as MainFiltersFragment
                // In save mode the edited copy goes back to the caller; otherwise the shared
                // configuration is already edited and the search is shown.
                if (fragment.saveMode == true) {
                    // The caller's result listener must be registered under this same key, and the
                    // JSON is read back from the bundle under this key.
                    fragment.parentFragmentManager.setFragmentResult(
                        "searchConfigurationModel",
                        bundleOf("searchConfigurationModel" to Gson().toJson(fragment.getSearchConfig().value))
                    )
                }
                // The result is set before popping, so the caller receives it when it comes back
                // into view.
                fragment.parentFragmentManager.popBackStack()
            }
            // The results' error button during a server maintenance: try the search again.
            18 -> (target as ListingFragment).run {
                // The error layout is hidden before reloading, so the first page's own loading and
                // error views can take over.
                binding.layoutErrorListing.root.visibility = View.GONE
                loadFirstPage()
            }
            20 -> (target as FilterBottomSheetFragment).applySortOrder(SortOrder.PRICE_ASC)
        }
    }
}
