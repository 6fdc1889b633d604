/*
 * Shows the property listing screen. It places a ListingFragment in a child container and acts as
 * that fragment's Delegate, switching the count, sort and modify controls as the child reports
 * results, loading or nothing found. On tablets it also places an AdvertViewPagerFragment beside
 * the list. A bottom sheet lets the visitor save the current search as an alert: applyAlert parks
 * the alert in currentAlert, onPushTokenHandled sends it again, and saveAlertAndOpenAlerts stores
 * it as JSON. The filters screen is stacked over the activity's main container through
 * replaceMainFragment.
 */
package advert.list

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentListingMainBinding
import com.bratenex.view.index.MainActivity
import advert.detail.AdvertViewPagerFragment
import analytics.tracking.AnalyticsTracker
import analytics.tracking.ListingSource
import app.filters.MainFiltersFragment
import app.livedata.observeFreshly
import app.onboarding3.TagListAdapter
import app.util.AppPrefs
import app.util.AppPrefs.PrefKey
import account.ClickRouter
import app.account.ClickDispatcher
import onboarding.StateObserver
import viewmodel.AlertViewModel
import viewmodel.DeviceViewModel
import viewmodel.SearchStateViewModel
import viewmodel.SearchSummaryViewModel
import viewmodel.VisitorViewModel
import viewbinding.fragmentBinding
import com.google.gson.Gson as JsonParser
import helpers.AppContextHolder

class ListingMainFragment :
    ListingFragment.Delegate,
    Fragment(R.layout.fragment_listing_main) {
    /**
     * Every UI method below reads this binding, so they rely on the view having been created.
     */
    val binding: FragmentListingMainBinding by fragmentBinding(FragmentListingMainBinding::bind)
    /**
     * Scoped to the activity, so this instance is shared with the activity and other fragments;
     * the view models below are scoped to this fragment alone.
     */
    private val listingViewModel: SearchStateViewModel by activityViewModels()
    private val filtersViewModel: SearchSummaryViewModel by viewModels()
    val alertViewModel: AlertViewModel by viewModels()
    val mainViewModel: VisitorViewModel by viewModels()
    private val countViewModel: DeviceViewModel by viewModels()

    /**
     * Set by applyAlert before the request is sent, so onPushTokenHandled can resend it and
     * saveAlertAndOpenAlerts can persist it; nothing here clears it.
     */
    var currentAlert: CreateAlert? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    var guidelineFull = false

    override fun onAttach(
        context: Context,
    ) {
        super.onAttach(context)

        // On tablets the side pager is committed at attach time, before onViewCreated;
        // showBottomBar touches no binding, so that order is allowed.
        if (AppContextHolder.isTablet(this)) {
            showBottomBar()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // are registered again on the next onViewCreated.
        listingViewModel.searchSummary.observe(viewLifecycleOwner, ListingObserver(this, 0))
        listingViewModel.searchTitle.observe(viewLifecycleOwner, SortAndTokenObserver(this, 0))
        // Only answers to this view's requests: the fragment comes back with its model (and last answer) on each tab change
        mainViewModel.updateVisitorResult.observeFreshly(viewLifecycleOwner, ListingObserver(this, 1)::onChanged)
        countViewModel.addDeviceState.observe(viewLifecycleOwner, SortAndTokenObserver(this, 1))
        alertViewModel.alertCreated.observe(viewLifecycleOwner, StateObserver(this, 12))

        /** Afficher la liste des biens */
        childFragmentManager.commit {
            // replace rather than add, so a recreated view still ends up with a single
            // ListingFragment in the container, tagged with its class name.
            replace(
                R.id.fragmentContainerViewAdverts,
                ListingFragment(),
                ListingFragment::class.simpleName,
            )
        }

        /** Cliquer pour modifier le panel de recherche */
        binding.imageButtonModifPanelListing?.setOnClickListener {
            AnalyticsTracker.defaultInstance.startViewFiltersEvent(resources)
            // Passing null gives MainFiltersFragment no fragment argument.
            replaceMainFragment(null)
        }

        binding.textViewSearchListing.setOnClickListener {
            openSearch()
        }

        binding.textViewFilters.setOnClickListener {
            openFilters()
        }

        // openSearch acts only when this behavior reports STATE_COLLAPSED.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheetAlert.root)
    }

    override fun onResume() {
        super.onResume()
        // Collapsing on each resume means the sheet comes back closed, and the next openSearch can
        // expand it again.
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)

        val modelSearchFilters: SearchSummaryViewModel = filtersViewModel
        val mapSearchFiltersSummary = modelSearchFilters.getSummaryLabels(
            resources,
            SearchConfigurationModel.instance.value!!,
        )

        // The badge shows only when all four checks hold: no summary labels, no feature labels, no
        // habitation type labels and no criteria. A single criterion, for example, hides it. Each
        // !! throws if SearchConfigurationModel holds no value.
        if (mapSearchFiltersSummary.isNullOrEmpty() &&
            modelSearchFilters.getFeatureLabels(resources, SearchConfigurationModel.instance.value!!).isEmpty() &&
            modelSearchFilters.getHabitationTypeLabels(resources, SearchConfigurationModel.instance.value!!).isNullOrEmpty() &&
            SearchConfigurationModel.instance.value!!.listCriteria.isEmpty()
        ) {
            binding.imageViewBadgeFilters.show()
        } else {
            binding.imageViewBadgeFilters.hide()
        }
    }

    override fun showTitle(
        resultsText: String,
    ) {
        binding.textViewCountAdverts.text = resultsText
        // With results, all three header controls are shown.
        setModifyButtonVisible(true)
        setSortByVisible(true)
        setCountVisible(true)
    }

    override fun openSearch() {
        bottomSheetBehavior?.apply {
            // Only a collapsed sheet is filled. The close listener, title, criteria list, email
            // and periodicity are rebuilt on each opening, so they reflect the current search.
            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                setState(BottomSheetBehavior.STATE_EXPANDED)

                binding.layoutBottomSheetAlert.imageViewCloseAlert.setOnClickListener {
                    setState(BottomSheetBehavior.STATE_COLLAPSED)
                }

                val typeOfAdvert = SearchConfigurationModel.instance.value?.searchConfiguration?.advertType

                val title = alertViewModel.buildAdvertLabel(
                    typeOfAdvert.orEmpty(),
                    resources,
                    SearchConfigurationModel.instance.value?.searchConfiguration?.locations,
                )

                binding.layoutBottomSheetAlert.layoutAlert.textViewAlertTitle.text =
                    title

                // A new adapter is built on each opening, in a one-column grid, and it lists the
                // same summary labels that the resume check uses.
                val adapter = TagListAdapter(0, requireContext())

                binding.layoutBottomSheetAlert.layoutAlert.recyclerViewCriteria.apply {
                    layoutManager = GridLayoutManager(context, 1)
                    this.adapter = adapter
                }

                adapter.submitList(
                    filtersViewModel.getSummaryLabels(
                        resources, SearchConfigurationModel.instance.value!!,
                    ),
                )

                // Prefills the email field with the visitor's stored address.
                binding.layoutBottomSheetAlert.layoutAlert.textInputEditTextEmailAlert.setText(
                    PrefKey.PREFS_VISITOR_MAIL.getString(),
                )

                binding.layoutBottomSheetAlert.layoutAlert.textViewInfoSettingsPush.setOnClickListener(
                    ClickRouter(this@ListingMainFragment, 17),
                )

                binding.layoutBottomSheetAlert.layoutAlert.textViewInfoSettingsPush.isActivated = true

                // The periodicity stays null until the visitor has chosen one
                val periodicity: Int? =
                    if (AppPrefs.sharedPreferences.contains("PREFS_ALERT_VISITOR_PERIODICITY_MAIL")) {
                        // The contains check lets a stored 0 be told apart from no stored value,
                        // so the 0 default here is never returned for a missing key.
                        AppPrefs.sharedPreferences.getInt("PREFS_ALERT_VISITOR_PERIODICITY_MAIL", 0)
                    } else {
                        null
                    }

                binding.layoutBottomSheetAlert.layoutAlert.textViewInfoSettingsPush.setText(
                    alertViewModel.getPeriodicityStringRes(periodicity),
                )

                // The save button is given its listener only here, after the sheet has been
                // filled.
                binding.layoutBottomSheetAlert.buttonSaveAlert.setOnClickListener(ClickDispatcher(this@ListingMainFragment, 25))
            }
        }
    }

    override fun showLoading() {
        // Unlike showEmptyState, this keeps the modify button and the count visible and hides only
        // the sort label.
        val label = getString(R.string.aucun_résultat)
        binding.textViewCountAdverts.text = label
        setModifyButtonVisible(true)
        setSortByVisible(false)
        setCountVisible(true)
    }

    override fun showEmptyState() {
        val label = getString(R.string.aucun_résultat)
        binding.textViewCountAdverts.text = label
        // With nothing found, all three header controls are hidden.
        setModifyButtonVisible(false)
        setSortByVisible(false)
        setCountVisible(false)
    }

    override fun showBottomBar() {
        childFragmentManager.commit {
            replace(
                R.id.fragmentContainerViewAdvertsTablet,
                AdvertViewPagerFragment.newInstance(
                    indexAdvert = 0,
                    listType = ListingSource.LISTING,
                ),
                AdvertViewPagerFragment::class.simpleName,
            )
        }
    }

    override fun hideBottomBar() {
        // A guideline at 1f gives the list the full width.
        binding.guidelineAdvertsEnd?.setGuidelinePercent(1f)
    }

    override fun openFilters() {
        // At 0.35f the list takes 35% of the width, leaving the rest beside it.
        binding.guidelineAdvertsEnd?.setGuidelinePercent(0.35f)
        guidelineFull = false
        replaceMainFragment(null)
    }

    fun saveAlertAndOpenAlerts() {
        // Only a non-null alert is stored, as Gson JSON under PREFS_CURRENT_ALERT. The sheet is
        // still collapsed, and the alerts badge is still shown, when there is none.
        currentAlert?.let { currentAlert ->
            PrefKey.PREFS_CURRENT_ALERT.setString(
                JsonParser().toJson(currentAlert),
            )
        }

        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        (activity as MainActivity).setBadgeVisible(R.id.action_alerts, true)
    }

    fun applyAlert(
        createAlert: CreateAlert,
    ) {
        // The alert is tracked before fetchCreateAlert is called, so the event is logged whatever
        // the request returns.
        AnalyticsTracker.defaultInstance.let { analyticsTracker ->
            analyticsTracker.trackAlertCreated(
                analyticsTracker.createSearchBundle(resources, createAlert.propertySearch, true),
                createAlert,
                false,
                false,
            )
        }

        // Kept before the request so onPushTokenHandled can send the same alert again.
        currentAlert = createAlert

        alertViewModel.fetchCreateAlert(
            createAlert,
        )
    }

    /** The device is registered (or already was): a parked alert can be created now. */
    fun onPushTokenHandled() {
        // Does nothing if no alert has been parked by applyAlert.
        currentAlert?.let { applyAlert(it) }
    }

    fun setModifyButtonVisible(
        visible: Boolean,
    ) {
        binding?.imageButtonModifPanelListing?.run { if (visible) show() else hide() }
    }

    fun setCountVisible(
        visible: Boolean,
    ) {
        // Acts only on tablets; on phones the count view is left as it is.
        if (AppContextHolder.isTablet(this)) {
            binding.textViewCountAdverts.run { if (visible) show() else hide() }
        }
    }

    fun setSortByVisible(
        visible: Boolean,
    ) {
        binding.textViewSortBy.run { if (visible) show() else hide() }
    }

    fun replaceMainFragment(
        s: String?,
    ) {
        // Both branches add MainFiltersFragment over fragmentContainerViewMain and push it to the
        // back stack under its class name. They differ only in the slide_up animation on entry and
        // slide_down when it is popped. Because add is used, the listing stays underneath, and
        // each call stacks another instance.
        if (AppContextHolder.shouldAnimate(this)) {
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down)
                add(
                    R.id.fragmentContainerViewMain,
                    MainFiltersFragment.newInstance(
                        searchConfigurationModel = null,
                        fragment = s,
                    ),
                    MainFiltersFragment::class.simpleName,
                )
                addToBackStack(MainFiltersFragment::class.simpleName)
            }
        } else {
            requireActivity().supportFragmentManager.commit {
                add(
                    R.id.fragmentContainerViewMain,
                    MainFiltersFragment.newInstance(
                        searchConfigurationModel = null,
                        fragment = s,
                    ),
                    MainFiltersFragment::class.simpleName,
                )
                addToBackStack(MainFiltersFragment::class.simpleName)
            }
        }
    }
}
