/*
 * Shows one page of saved search alerts in a grid, keeping only those whose active flag is false,
 * and lets each one be switched back on. The activity-scoped LoadingStates acts as a shared
 * trigger: any value posted to isLoading makes this page call fetchAlerts, and a successful result
 * is filtered into the adapter. Toggling sets isRefreshing and sends an UpdateAlert. A successful
 * update result moves the activity's pager to tab 0 and posts isLoading again, so the list
 * refreshes. The adapter calls back here for titles and for up to three feature labels.
 */
package alerts

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.torvavan.common.model.alert.AlertResponse
import com.torvavan.common.model.alert.AlertUpdate
import com.torvavan.common.model.alert.UpdateAlert
import com.torvavan.common.utils.extensions.dp
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import com.bratenex.databinding.FragmentAlertsBinding as SearchResultsBinding
import network.Resource
import analytics.tracking.GridSpacingDecoration
import app.livedata.observeFreshly
import helpers.AppContextHolder.isLargeScreen as isLargeLayout
import app.device.isTablet
import viewbinding.fragmentBinding
import viewmodel.AlertViewModel
import viewmodel.DeviceViewModel
import viewmodel.LoadingStates
import viewmodel.SearchLocationHelper
import viewmodel.SearchSummaryViewModel

class AlertsFragment2 : Fragment(R.layout.fragment_alerts), AlertsAdapter.AlertListener {

    private lateinit var viewAdapter: AlertsAdapter
    /**
     * Kept in a field so onConfigurationChanged can remove the decoration it added before adding a
     * new one; without that removal the spacings would stack.
     */
    private var gridDecoration: GridSpacingDecoration? = null
    private val binding by fragmentBinding(SearchResultsBinding::bind)
    /**
     * Shared with the host activity and AlertsViewPagerFragment, so a write to isLoading from
     * either fragment reaches the observer set in onViewCreated.
     */
    private val viewModel: LoadingStates by activityViewModels()
    private val alertEditorViewModel: SearchLocationHelper by viewModels() //not activity-scoped
    val alertFormatter: AlertViewModel by viewModels()
    private val searchFormatter: SearchSummaryViewModel by viewModels()
    private val resultsViewModel: DeviceViewModel by viewModels()

    fun loadAlerts() = alertFormatter.fetchAlerts()

    /**
     * Requires the host activity to be MainActivity with viewPager2Searches in its window,
     * otherwise the cast or the lookup fails. Setting isLoading afterwards triggers a fresh
     * fetchAlerts through the observer.
     */
    fun resetToFirstTab() {
        val pagerFragment = this.activity as MainActivity
        pagerFragment.findViewById<ViewPager2>(R.id.viewPager2Searches).currentItem = 0
        viewModel.isLoading.value = true
    }

    override fun onSettingsClicked(response: AlertResponse) {
    }

    override fun onResultClicked(response: AlertResponse) {
    }

    /**
     * Yields at most three labels; a search with fewer summary labels returns all of them.
     */
    override fun getFeatureLabels(response: AlertResponse): List<String> =
        searchFormatter.getSummaryLabels(resources, response.propertySearch)
            .take(3)
            .toList()

    override fun getTitle(response: AlertResponse): String =
        alertFormatter.buildAdvertLabel(
            response.propertySearch.searchConfiguration?.advertType.orEmpty(),
            resources,
            response.locations
        )

    /**
     * Flow: isRefreshing is set, the update is sent, then a success on updateAlertResult calls
     * resetToFirstTab.
     */
    override fun onToggleAlert(response: AlertResponse) {
        viewModel.isRefreshing.value = true
        alertFormatter.fetchUpdateAlert(
            UpdateAlert(
                response.alert.criteria.orEmpty(),
                AlertUpdate(response.propertySearch, alertFormatter.buildTriggers(false, true))
            )
        )
    }

    override fun onDataChanged() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets rebuild the grid, rereading alerts_span_count so that a resource value that
        // differs by configuration takes effect. All four spacings here are 16dp, whatever
        // isLargeLayout would give.
        if (isTablet) {
            val recycler = binding.recyclerViewSearches
            recycler.layoutManager = GridLayoutManager(
                recycler.context,
                recycler.resources.getInteger(R.integer.alerts_span_count)
            )

            gridDecoration?.let {  recycler.removeItemDecoration(it) }
            gridDecoration = GridSpacingDecoration(
                recycler.resources.getInteger(R.integer.alerts_span_count),
                (16).dp,
                (16).dp,
                (16).dp,
                (16).dp
            )
            gridDecoration?.let { recycler.addItemDecoration(it)  }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewAdapter = AlertsAdapter(requireActivity() as MainActivity, 1).also {
            it.listener = this
        }

        gridDecoration = GridSpacingDecoration(
            resources.getInteger(R.integer.alerts_span_count),
            (16).dp,
            if (isLargeLayout(this)) (32).dp else (16).dp,
            (16).dp,
            (16).dp
        )

        binding.recyclerViewSearches.apply {
            layoutManager = GridLayoutManager(
                context,
                resources.getInteger(R.integer.alerts_span_count)
            )
            adapter = viewAdapter
            gridDecoration?.let { addItemDecoration(it) }
        }

        // Non-success resources and null data leave the current list untouched. The filter keeps
        // only isActive == false, so of alerts marked true, false and null only the false one is
        // shown.
        alertFormatter.alertsResult.observeFreshly(viewLifecycleOwner) {
            // This tab shows the paused alerts
            (if (it is Resource.Success) it.data?.result else null)?.let { result ->
                viewAdapter.submitList(result.filter { a -> a.alert.isActive == false })
            }
        }

        resultsViewModel.addDeviceState.observe(viewLifecycleOwner) { }

        alertFormatter.updateAlertResult.observeFreshly(viewLifecycleOwner
        ) {
            if (it is Resource.Success) resetToFirstTab()
        }

        // The observer ignores the value, so posting false also triggers a refetch.
        viewModel.isLoading.observe(viewLifecycleOwner) { alertFormatter.fetchAlerts() }
     }

    companion object
}
