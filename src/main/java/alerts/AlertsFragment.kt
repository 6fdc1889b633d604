/*
 * Lists the user's active alerts in a grid and links each one to the shared search state. Whenever
 * the activity-scoped isLoading changes, advert state is cleared and alerts are fetched again. The
 * alerts observer filters the result and submits it to the adapter, scrolls to the top when the
 * count changes, and asks for adverts for the alert at `position`. Tapping a result writes that
 * alert's search into the SearchConfigurationModel singleton and into prefs, then switches the
 * bottom navigation to the listing. The settings button opens AlertSettingsFragment over the
 * activity.
 */
package alerts

import advert.list.ListingMainFragment
import analytics.tracking.GridSpacingDecoration
import analytics.tracking.AppHelpers.pairsToBundle
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import app.alerts.modal.AlertSettingsFragment
import app.layout.SpanLayoutManager
import app.livedata.observeFreshly
import app.util.AppPrefs
import com.google.gson.Gson
import com.torvavan.common.model.alert.AlertResponse
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.deeplinking.Criteria
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.handlePropertySearchUpdate
import com.torvavan.common.model.search.setListCriteria
import com.torvavan.common.model.search.setSearchConfiguration
import com.torvavan.common.model.search.setSearchConfigurationModel
import com.torvavan.common.utils.extensions.toPx
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentAlertsBinding
import com.bratenex.view.index.MainActivity
import logging.Logger
import network.Resource
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.AdvertViewModel
import viewmodel.AlertViewModel
import viewmodel.LoadingStates
import viewmodel.SearchLocationHelper
import viewmodel.SearchSummaryViewModel

class AlertsFragment : Fragment(R.layout.fragment_alerts), AlertsAdapter.AlertListener {
    private val binding by fragmentBinding(FragmentAlertsBinding::bind)

    /**
     * Activity-scoped, so every fragment of the same activity shares it. The view models below are
     * scoped to this fragment.
     */
    val searchViewModel: LoadingStates by activityViewModels()
    private val propertySearchViewModel: SearchLocationHelper by viewModels()
    private val listViewModel: AlertViewModel by viewModels()
    private val criteriaViewModel: SearchSummaryViewModel by viewModels()
    private val alertsViewModel: AdvertViewModel by viewModels()

    private lateinit var viewAdapter: AlertsAdapter
    private var spacingDecoration: GridSpacingDecoration? = null

    private var isLastAlert = false

    /**
     * Holds the last non-empty filtered list. It is not reset when an empty result arrives, so it
     * keeps the previous alerts.
     */
    private var alerts: List<AlertResponse> = mutableListOf()
    /**
     * Index into `alerts` read by applyLastViewSearch. It is never changed here, so the first
     * alert is used.
     */
    private var position: Int = 0

    /**
     * A missing advert type is passed as an empty string.
     */
    override fun getTitle(response: AlertResponse): String =
        listViewModel.buildAdvertLabel(
            response.propertySearch.searchConfiguration?.advertType.orEmpty(),
            resources,
            response.locations
        )

    /**
     * Returns at most three labels, or fewer if the summary is shorter.
     */
    override fun getFeatureLabels(response: AlertResponse): List<String> =
        criteriaViewModel.getSummaryLabels(resources, response.propertySearch).take(3)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the host activity is not MainActivity.
        viewAdapter =
            AlertsAdapter(requireActivity() as MainActivity, AlertsAdapter.TYPE_ALERT).apply {
                listener = this@AlertsFragment
            }
        // The third spacing value is 32 on large screens and 16 otherwise. The decoration is kept
        // in a field so onConfigurationChanged can remove it before adding a replacement.
        spacingDecoration = GridSpacingDecoration(
            resources.getInteger(R.integer.alerts_span_count),
            16.toPx(),
            if (AppContextHolder.isLargeScreen(this))
                32.toPx()
            else
                16.toPx(),
            16.toPx(),
            16.toPx()
        )
        binding.recyclerViewSearches.apply {
            // Uses the same span-count resource as the decoration, so the columns and the spacing
            // agree.
            layoutManager =
                GridLayoutManager(context, resources.getInteger(R.integer.alerts_span_count))
            adapter = viewAdapter
            spacingDecoration?.let(::addItemDecoration)
        }

        listViewModel.alertsResult.observeFreshly(viewLifecycleOwner) { res ->
            // Only a loaded list counts; this tab shows the active alerts
            val it = ((if (res is Resource.Success) res.data?.result else null) ?: return@observeFreshly).filter { a -> a.alert.isActive != false }
            if (it.isNotEmpty()) {
                viewAdapter.submitList(it)
                // This runs before `alerts` is replaced, so onDataChanged still sees the old list.
                // Going from 0 to 3 alerts does not scroll; going from 3 to 2 scrolls.
                if (alerts.size != it.size) {
                    onDataChanged()
                }
                alerts = it.toMutableList()
                // Called after `alerts` is assigned, so `position` indexes the new list.
                applyLastViewSearch()
            } else {
                // Empties the grid but leaves `alerts` holding the previous list.
                viewAdapter.submitList(emptyList())
            }
        }
        alertsViewModel.searchResults.observeFreshly(viewLifecycleOwner) {
        }

        // LiveData also delivers the current value when observing starts, so this fires on view
        // creation if isLoading has a value, and again on every change.
        searchViewModel.isLoading.observe(viewLifecycleOwner) {
            // Advert state is cleared before the alerts fetch starts.
            alertsViewModel.clearStateWithLatestCount()
            listViewModel.fetchAlerts()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The rebuilt decoration uses 16 for every value, unlike the large-screen variant built in
        // onViewCreated.
        if (AppContextHolder.canUpdateLayout(this)) {
            binding.recyclerViewSearches.run {
                layoutManager =
                    GridLayoutManager(
                        context,
                        resources.getInteger(R.integer.alerts_span_count)
                    )
                // The old decoration is removed first, so spacing is not applied twice.
                spacingDecoration?.let(::removeItemDecoration)
                spacingDecoration = GridSpacingDecoration(
                    resources.getInteger(R.integer.alerts_span_count),
                    16.toPx(),
                    16.toPx(),
                    16.toPx(),
                    16.toPx()
                )
                spacingDecoration?.let(::addItemDecoration)
            }
        }
    }

    override fun onToggleAlert(alert: AlertResponse) {
    }

    override fun onResultClicked(response: AlertResponse) {
        searchViewModel.isRefreshing.value = false
        listViewModel.fetchViewAlert(
            Criteria(
                response.alert.criteria
            )
        )
        // Each step below reads the value that the previous step left in the singleton. The casts
        // throw if that value is null or of another type.
        SearchConfigurationModel.instance.setSearchConfigurationModel(response.propertySearch)
        val selectedLabels = criteriaViewModel.getFeatureLabels(
            resources,
            SearchConfigurationModel.instance.value as SearchConfigurationModel
        )

        SearchConfigurationModel.instance.setListCriteria(selectedLabels)

        SearchConfigurationModel.instance.handlePropertySearchUpdate(requireContext())

        val lastSearchConfiguration =
            SearchConfigurationModel.instance.value?.searchConfiguration

        // The copy keeps the other fields, forces sort order "date_d" and replaces the locations,
        // using an empty list when the response has none. A null configuration stays null.
        SearchConfigurationModel.instance.setSearchConfiguration(
            lastSearchConfiguration?.copy(
                sortOrder = "date_d",
                locations = response.locations ?: listOf()
            ))

        // This is built after the singleton update, so the JSON saved to prefs carries the new
        // sort and locations, with no triggers.
        val createAlert = CreateAlert(
            triggers = listOf(),
            propertySearch = SearchConfigurationModel.instance.value as SearchConfigurationModel
        )
        val gson = Gson()
        val alert = gson.toJson(createAlert)
        AppPrefs.PrefKey.PREFS_CURRENT_ALERT.setString(alert)

        (activity as MainActivity).updateBottomNavigation(ListingMainFragment::class.simpleName)
    }


    override fun onSettingsClicked(alert: AlertResponse) {
        val gson = Gson()
        // Shadows the parameter with its JSON string, which is passed as "alert" alongside the
        // "lastAlert" flag.
        val alert = gson.toJson(alert)
        val fragment = AlertSettingsFragment().apply {
            arguments =
                pairsToBundle(
                    "alert" to alert,
                    "lastAlert" to isLastAlert
                )
        }
        // On large screens the settings slide up and slide down on pop. Otherwise they are shown
        // with no transition. In both cases they are added over the current content, in the
        // activity's manager (this page sits in the pager's), and put on the back stack, so back
        // dismisses them.
        if (AppContextHolder.isLargeScreen(this)) {
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(
                    R.anim.slide_up,
                    R.anim.no_animation,
                    R.anim.no_animation,
                    R.anim.slide_down
                )
                add(
                    R.id.fragmentContainerViewMain,
                    fragment,
                    AlertSettingsFragment::class.simpleName
                )
                addToBackStack(AlertSettingsFragment::class.simpleName)
            }
        } else {
            requireActivity().supportFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_NONE)
                add(
                    R.id.fragmentContainerViewMain,
                    fragment,
                    AlertSettingsFragment::class.simpleName
                )
                addToBackStack(AlertSettingsFragment::class.simpleName)
            }
        }
    }

    /**
     * Called from the alerts observer before `alerts` is replaced, so an empty previous list means
     * no scroll.
     */
    override fun onDataChanged() {
        if (alerts.isNotEmpty()) {
            Logger.d("differ done")
            // Scroll back to the first alert
            binding.recyclerViewSearches.run {
                // With SNAP_TO_START, item 0 lines up with the start of the list instead of just
                // becoming visible.
                val scroller = SpanLayoutManager(LinearSmoothScroller.SNAP_TO_START, context)
                scroller.targetPosition = 0
                // If no layout manager is attached, the safe call skips the scroll.
                layoutManager?.startSmoothScroll(scroller)
            }
        }
    }


    /**
     * Runs only for a non-empty list, so index 0 is always valid.
     */
    fun applyLastViewSearch() {
        if (alerts.isNotEmpty()) {
            val alert = alerts[position]
            val gson = Gson()

            // The Gson round trip turns the alert's propertySearch into a SearchConfigurationModel
            // by matching JSON field names.
            val json = gson.toJson(alert.propertySearch)
            val criteria = gson.fromJson(
                json,
                SearchConfigurationModel::class.java
            )
            alertsViewModel.fetchAdvertsWithoutVisitorUuid(
                criteria.copy(
                    searchConfiguration = criteria.searchConfiguration?.copy(
                        lastView = alert.alert.lastView + "Z"

                    )
                )
            )
        }
    }
}
