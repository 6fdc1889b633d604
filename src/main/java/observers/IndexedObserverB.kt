/*
 * Refreshes MainActivity's visitor lists from a Success whose data is an ApiModel; any other value
 * leaves them untouched.
 */
package observers

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bratenex.view.index.MainActivity
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.search.SearchResultsResponse
import network.Resource
import viewmodel.AdvertListViewModel2

/** MainActivity's visitor lists: [kind] 0 = the adverts the visitor hid, 1 = the favorites. */
class IndexedObserverB(private val activity: MainActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val data = (value as? Resource.Success<*>)?.data as? ApiModel<*> ?: return
        when (kind) {
            // Cleared before refilling, so it mirrors the latest answer; non-string entries are
            // dropped, and a result that isn't a list leaves it empty.
            0 -> activity.deletedAdvertIds.apply {
                clear()
                (data.result as? List<*>)?.filterIsInstance<String>()?.let { addAll(it) }
            }
            // Replaces the activity-scoped view model's adverts; a missing response or advert list
            // gives an empty mutable list.
            1 -> ViewModelProvider(activity)[AdvertListViewModel2::class.java].adverts =
                (data.result as? SearchResultsResponse)?.adverts?.filterIsInstance<Advert>()?.toMutableList() ?: ArrayList()
        }
    }
}
