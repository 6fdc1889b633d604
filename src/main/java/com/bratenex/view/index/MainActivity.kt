/*
 * Hosts the main screen: a fragment container under a bottom navigation bar with search,
 * favorites, alerts and account items. A fragment request arrives as a class-name string from the
 * launch or new intent. handleFragmentRequest either swaps in a reused tab fragment through
 * switchFragment or layers a detail fragment over search through showFragment, then syncs the
 * selected tab with updateBottomNavigation. On creation the activity publishes itself through weak
 * references and starts the API-version and service fetches. When an identity token is stored,
 * setupObservers registers observers and starts the device, visitor, favorites, viewed-advert and
 * deleted-advert fetches, clearing the two lists exposed as viewedAdvertIds and deletedAdvertIds
 * first.
 */
package com.bratenex.view.index

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.BaseActivity
import app.favorites.ui.FavoritesMainFragment
import app.middleware.ActivityMiddlewares
import app.onboarding3.HomeFragment
import app.util.AppPrefs
import account.AccountMainFragment
import advert.detail.AdvertViewPagerFragment
import advert.list.ListingMainFragment
import alerts.AlertsFragment
import alerts.AlertsFragment2
import alerts.AlertsViewPagerFragment
import analytics.tracking.AppHelpers
import analytics.tracking.ListingSource
import analytics.tracking.TrackingObservers
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.torvavan.common.model.visitor.VisitorUtm
import com.torvavan.common.utils.extensions.hideView
import com.torvavan.common.utils.extensions.showView
import com.torvavan.greenacres.R
import com.bratenex.databinding.ActivityMainBinding
import logging.Logger
import onboarding.StateObserver
import observers.IndexedObserverA
import observers.IndexedObserverB
import observers.StaticObservers
import navigation.NavItemListener
import connectivity.ConnectivityPrompt
import viewbinding.lazyActivityBinding
import viewmodel.AdvertListViewModel
import viewmodel.AdvertListViewModel2
import viewmodel.MisatixViewModel
import viewmodel.DeviceViewModel
import viewmodel.FavoriteViewModel
import viewmodel.FetchAvailableApiVersionsJob
import viewmodel.FetchAvailableServicesCoroutine
import viewmodel.FetchDeletedAdvertsContinuation
import viewmodel.FetchDevicesCoroutine
import viewmodel.FetchFavoritesCoroutine
import viewmodel.FetchViewedAdvertsContinuation
import viewmodel.UpdateVisitorUtmContinuation
import viewmodel.VisitorViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {
    /**
     * The binding is inflated on first access, and onCreate touches it in setContentView, so the
     * views exist before any other code reads them.
     */
    private val bindingLazy: Lazy<ActivityMainBinding> = lazyActivityBinding(ActivityMainBinding::inflate)
    private val alertsViewModel: AdvertListViewModel2 by viewModels()
    private val userViewModel: DeviceViewModel by viewModels()
    private val campaignViewModel: VisitorViewModel by viewModels()
    private val favoritesViewModel: FavoriteViewModel by viewModels()
    private val onboardingViewModel: AdvertListViewModel by viewModels()
    private val notificationViewModel: MisatixViewModel by viewModels()
    /**
     * Each tab fragment is created once on first use and reused by every later switch, while
     * HomeFragment is built new for each request.
     */
    private val searchFragmentLazy = lazy { ListingMainFragment() }
    val favoritesFragmentLazy = lazy { FavoritesMainFragment() }
    val accountFragmentLazy = lazy { AccountMainFragment() }
    private val alertsFragmentLazy = lazy { AlertsViewPagerFragment() }
    private val pendingTags = mutableListOf<String>()
    /**
     * Returns the pendingTags list itself, so anything callers add lands in the list that
     * setupObservers clears before fetching viewed adverts.
     */
    val viewedAdvertIds: MutableList<String> get() = pendingTags
    /**
     * Returns the pendingFilters list itself, which setupObservers clears before the
     * deleted-advert fetch.
     */
    val deletedAdvertIds: MutableList<String> get() = pendingFilters
    private val pendingFilters = mutableListOf<String>()
    /**
     * True when any element equals item under the given case rule; for example ["Abc"] with "abc"
     * is true only when ignoreCase is true, and an empty list always gives false.
     */
    private fun containsIgnoreCase(list: List<String>, item: String, ignoreCase: Boolean): Boolean {
        return list.any { it.equals(item, ignoreCase) }
    }

    companion object {
        /**
         * Gives code without a Context access to the live instance; being weak, it does not keep a
         * destroyed activity in memory, and onDestroy clears its referent.
         */
        var activityReference: WeakReference<MainActivity>? = null
    }

    val alertsFragment: AlertsViewPagerFragment get() = alertsFragmentLazy.value

    val binding: ActivityMainBinding get() = bindingLazy.value

    val searchFragment: ListingMainFragment get() = searchFragmentLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        activityReference = WeakReference(this)
        ActivityMiddlewares.currentActivity = WeakReference(this)

        // The API-version and service fetches run whether or not a token is stored, ahead of the
        // token check below.
        onboardingViewModel.ipAddress.observe(this, IndexedObserverA(this, 1))
        onboardingViewModel.scope.launch(block = FetchAvailableApiVersionsJob(onboardingViewModel, null))

        notificationViewModel.availableServices.observe(this, TrackingObservers.servicesObserver)
        notificationViewModel.scope.launch(block = FetchAvailableServicesCoroutine(notificationViewModel, null))

        // A stored identity token gates the user-specific fetches and the offline prompt; with
        // none, only the two fetches above run here.
        val prefsToken = AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.getString()
        if (prefsToken != null) {
            setupObservers()

            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            // activeNetwork is null when the device has no default network, so the prompt appears
            // only for a user with a token who is offline at launch.
            if (activeNetwork == null) {
                ConnectivityPrompt(this)
            }
        }

        // With no "fragment" extra the search tab opens; the extras are forwarded so a detail
        // request can read advertId and the related keys.
        handleFragmentRequest(intent.getStringExtra("fragment") ?: ListingMainFragment::class.simpleName, intent.extras)

        // The listener is attached last, so selectedItemId changes made during the initial
        // handleFragmentRequest do not reach NavItemListener.
        binding.bottomNavigationViewMain.setOnItemSelectedListener(NavItemListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        activityReference?.clear()
    }

    override fun onBackPressed() {
        // Takes the last visible fragment in the manager's list, which after showFragment is the
        // added detail fragment rather than the tab beneath it.
        val currentVisibleFragment = supportFragmentManager.fragments.last { it.isVisible }
        when (currentVisibleFragment::class.simpleName) {
            // These tab screens answer back by selecting the search item, which leaves the switch
            // to the navigation listener; any other screen gets the default back handling, which
            // pops the back stack or finishes.
            FavoritesMainFragment::class.simpleName,
            AlertsFragment::class.simpleName,
            AlertsFragment2::class.simpleName,
            AccountMainFragment::class.simpleName,
            AlertsViewPagerFragment::class.simpleName -> binding.bottomNavigationViewMain.selectedItemId = R.id.action_search

            else -> super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            // Returning from onboarding resets to search and ignores the "fragment" extra.
            if (it.getBooleanExtra("isFromOnboarding", false)) {
                openSearchAfterOnboarding()
            } else handleFragmentRequest(it.getStringExtra("fragment") ?: ListingMainFragment::class.simpleName, it.extras)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only an explicit false stored under the last-notification key shows the alerts badge,
        // and this is checked again on every resume.
        setBadgeVisible(
            R.id.action_alerts,
            AppPrefs.PrefKey.PREFS_LAST_NOTIFIATION.getBoolean() == false
        )
    }

    fun setBadgeVisible(itemId: Int, visible: Boolean) {
        // getOrCreateBadge creates the badge on its first call, so the visibility can be set even
        // for an item that never had a badge.
        with(binding.bottomNavigationViewMain.getOrCreateBadge(itemId)) {
            isVisible = visible
        }
    }

    private fun openSearchAfterOnboarding() {
        // Every back stack entry is dropped inclusively before the search fragment is committed, so
        // back from search cannot return to onboarding screens, and popping cannot add them back
        // over the search.
        popBackStackNow()
        showBottomNavigation()
        binding.bottomNavigationViewMain.selectedItemId = R.id.action_search
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            replace(R.id.fragmentContainerViewMain, searchFragment, ListingMainFragment::class.simpleName)
            commit()
        }
        // onCreate runs setupObservers only when a token is stored, so the user fetches are
        // started here once onboarding ends.
        setupObservers()
    }

    /**
     * Pops every entry synchronously. An IllegalStateException is printed and swallowed, so the
     * result is either the Boolean from the pop or Unit.
     */
    fun popBackStackNow(): Any = try {
        supportFragmentManager.popBackStackImmediate(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }

    private fun setupObservers() {
        // The UTM step runs only when UTM info is stored and not yet marked as sent; with sent set
        // to true it is skipped.
        if (AppPrefs.PrefKey.PREFS_UTM_INFOS_SEND.getBoolean() != true && AppPrefs.PrefKey.PREFS_UTM_INFOS.getString() != null) {
            campaignViewModel.utmStatus.observe(this, StaticObservers.resetObserver)

            val bundle = AppHelpers.getUtmBundle()
            Firebase.analytics.logEvent("campaign_details", bundle)

            // Any key missing from the bundle becomes a null field of VisitorUtm.
            val visitorUtm = VisitorUtm(
                source = bundle.getString("source"),
                medium = bundle.getString("medium"),
                campaign = bundle.getString("campaign"),
                term = bundle.getString("term"),
                content = bundle.getString("content")
            )
            campaignViewModel.scope.launch(block = UpdateVisitorUtmContinuation(campaignViewModel, visitorUtm, null))
        }

        // Fetch Devices
        userViewModel.devicesResult.observe(this, IndexedObserverA(this, 0))
        userViewModel.addDeviceState.observe(this, StaticObservers.addDeviceObserver)
        userViewModel.scope.launch(block = FetchDevicesCoroutine(userViewModel, null))

        // Fetch Visitor
        campaignViewModel.visitorResult.observe(this, TrackingObservers.visitorObserver)
        campaignViewModel.fetchVisitor()

        alertsViewModel.adverts.clear()

        // Fetch Favorites
        favoritesViewModel.favoritesResult.observe(this, IndexedObserverB(this, 1))
        favoritesViewModel.scope.launch(block = FetchFavoritesCoroutine(favoritesViewModel, null))

        // Fetch Viewed Adverts
        pendingTags.clear()
        // The list cleared just above is the one exposed as viewedAdvertIds.
        campaignViewModel.viewedAdvertsResult.observe(this, StateObserver(this, 9))
        campaignViewModel.scope.launch(block = FetchViewedAdvertsContinuation(campaignViewModel, null))

        // Fetch Deleted Adverts
        pendingFilters.clear()
        // The list cleared just above is the one exposed as deletedAdvertIds.
        campaignViewModel.deletedAdvertsResult.observe(this, IndexedObserverB(this, 0))
        campaignViewModel.scope.launch(block = FetchDeletedAdvertsContinuation(campaignViewModel, null))
    }

    fun handleFragmentRequest(requestedType: String?, extra: Bundle?) {
        // Callers pass the qualified class name; tabs are told apart by simple name.
        val topFragmentType = requestedType?.substringAfterLast('.')
        val advertId = extra?.getString("advertId")
        val crit = extra?.getString("criteria")

        // Bundle.getInt and getBoolean return 0 and false for missing keys, so alertId,
        // creationDate and isPush are null only when the extras themselves are null.
        val alertId = extra?.getInt("alertId")

        val creationDate = extra?.getInt("creationDate")
        val isPush = extra?.getBoolean("isPush")

        Logger.logger.log("handleFragment: $topFragmentType - advertId: $advertId - criteria: $crit - alertId: $alertId - creationDate: $creationDate - isPush: $isPush")
        // A null or unknown type matches no branch, so no fragment changes.
        when (topFragmentType) {
            ListingMainFragment::class.simpleName -> {
                showBottomNavigation()
                switchFragment(searchFragment)
            }

            FavoritesMainFragment::class.simpleName -> switchFragment(favoritesFragmentLazy.value)
            AlertsViewPagerFragment::class.simpleName -> switchFragment(alertsFragment)
            AccountMainFragment::class.simpleName -> switchFragment(accountFragmentLazy.value)
            HomeFragment::class.simpleName -> switchFragment(HomeFragment())

            // Search is put underneath first, so back from the detail view, which is added with
            // its own back stack entry, lands on search.
            AdvertViewPagerFragment::class.simpleName -> {
                binding.bottomNavigationViewMain.selectedItemId = R.id.action_search
                switchFragment(searchFragment)
                showFragment(
                    AdvertViewPagerFragment.newInstance(
                        advertId, 0,
                        ListingSource.NONE,
                        isPush,
                        alertId,
                        creationDate,
                        crit
                    ),
                    false
                )
            }
        }

        // HomeFragment and AdvertViewPagerFragment have no branch there, so for them the tab
        // selection stays as set above.
        updateBottomNavigation(topFragmentType)
    }

    /**
     * Both paths add the fragment over the current one rather than replacing it, and record a back
     * stack entry named by the simple class name so back removes it; goBack chooses vertical
     * slide-up/slide-down animations over horizontal ones.
     */
    fun showFragment(fragment: Fragment, goBack: Boolean) {
        if (goBack) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_up,
                    R.anim.no_animation,
                    R.anim.no_animation,
                    R.anim.slide_down
                )
                .add(R.id.fragmentContainerViewMain, fragment, fragment::class.simpleName)
                .addToBackStack(fragment::class.simpleName)
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .add(R.id.fragmentContainerViewMain, fragment, fragment::class.simpleName)
                .addToBackStack(fragment::class.simpleName)
                .commit()
        }
    }

    /**
     * Replaces the container's contents without a back stack entry, so back cannot undo a tab
     * switch; the tag is the simple class name.
     */
    fun switchFragment(fragment: Fragment) {
        Logger.logger.log("switchFragment: $fragment")
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(false)
            .replace(R.id.fragmentContainerViewMain, fragment, fragment::class.simpleName)
            .commit()
    }

    fun showBottomNavigation() {
        binding.bottomNavigationViewMain.showView()
    }

    fun hideBottomNavigation() {
        binding.bottomNavigationViewMain.hideView()
    }

    /**
     * Only the four tab types change the selection; for example "AccountMainFragment" selects
     * action_account, and any other value leaves it as it is.
     */
    fun updateBottomNavigation(topFragmentType: String?) {
        Logger.logger.log("updateBottomNavigation: $topFragmentType")
        when (topFragmentType) {
            ListingMainFragment::class.simpleName ->
                binding.bottomNavigationViewMain.selectedItemId = R.id.action_search
            FavoritesMainFragment::class.simpleName ->
                binding.bottomNavigationViewMain.selectedItemId = R.id.action_favorites
            AlertsViewPagerFragment::class.simpleName ->
                binding.bottomNavigationViewMain.selectedItemId = R.id.action_alerts
            AccountMainFragment::class.simpleName ->
                binding.bottomNavigationViewMain.selectedItemId = R.id.action_account
        }
    }
}
