package onboarding

import androidx.lifecycle.Observer

/**
 * One observer class for several screens, in the style of the app's other switchboards
 * (ValidationStateObserver, CallbackDispatcher): [kind] picks what [owner] does with the value.
 * Each screen adds its own case.
 */
class StateObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            8 -> (owner as app.filters.MainFiltersFragment).saveOrSearch()
            10 -> {
                // The matching count is shown on the action button before the filters are applied.
                val fragment = owner as app.filters.MainFiltersFragment
                val total = ((value as? network.Resource.Success<*>)?.data as? com.torvavan.common.model.ApiModel<*>)
                    ?.let { (it.data as? com.torvavan.common.model.search.SearchResultsResponse)?.totalAdverts }
                fragment.binding.actionButton.isEnabled = total != null
                if (total != null && fragment.saveMode != true) fragment.binding.actionButton.text =
                    fragment.resources.getQuantityString(com.torvavan.greenacres.R.plurals.pluriel_biens, total, total.toString())
            }
        }
    }
}
