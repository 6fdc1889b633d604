/*
 * Shows search results as a list of adverts and keeps it in step with the shared search settings,
 * refetching only when the search changes in more than its page number. Lists owned by the
 * activity-scoped view models go straight into the adapter, so adding, removing or hiding an
 * advert here changes what the adapter shows. The adapter reports taps back through the Listener
 * methods, which open detail pages, partner screens, source pages and favorite changes. After each
 * refresh or load, updateViewState and updateAlertBanner pick between the empty, loading and title
 * states and decide whether the alert banner shows. The parent fragment must implement Delegate.
 */
package advert.list

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.favorite.Favorites
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setPageNumber
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.toPx
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import analytics.tracking.AnalyticsTracker
import analytics.tracking.AppHelpers
import analytics.tracking.ListingSource
import app.common.AnalyticsEvent
import app.util.AppPrefs.PrefKey
import databinding.FragmentListingBinding as ListingBinding
import advert.detail.AdvertViewPagerFragment
import app.virgil.VirgilFragment
import partner.PartnerFragment
import app.advert.PrettoTutorialFragment
import elbefen.ElbeFenTutoFragment
import luko.LukoFragment
import viewbinding.fragmentBinding
import viewmodel.AdvertListState
import viewmodel.AdvertListViewModel2
import viewmodel.AdvertViewModel
import viewmodel.BotViewModel
import viewmodel.FavoriteViewModel
import viewmodel.SearchStateViewModel
import viewmodel.VisitorViewModel
import app.livedata.observeFreshly
import app.callbacks.CallbackDispatcher
import app.device.isPhone
import app.device.isTablet
import helpers.showMessage
import app.device.isLandscape
import logging.Logger

class ListingFragment : Fragment(R.layout.fragment_listing), AdvertListAdapter.Listener {
    val binding by fragmentBinding(ListingBinding::bind)
    val mainViewModel: SearchStateViewModel by activityViewModels()
    val listState: AdvertListState by activityViewModels()
    private val advertsViewModel: AdvertListViewModel2 by activityViewModels()
    val searchViewModel: AdvertViewModel by viewModels()
    private val favoritesViewModel: FavoriteViewModel by viewModels()
    private val alertsViewModel: BotViewModel by viewModels()
    val listingViewModel: VisitorViewModel by viewModels()
    lateinit var viewAdapter: AdvertListAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Used only on tablets. It holds the position shown in the side pane, so a repeated tap does
     * not rebuild it. It starts at 0, so a first tap on position 0 makes no transaction.
     */
    private var selectedIndex = 0
    /**
     * The search that loadFirstPage last fetched, with page 1. refreshListing compares against it,
     * and null means nothing has been fetched yet.
     */
    private var lastSearchModel: SearchConfigurationModel? = null
    /**
     * Set by openAdvertSource. While it is non-null, later calls return at once, so only one
     * source page loads at a time.
     */
    private var pendingAdvert: Advert? = null
    private var pendingPosition: Int? = null
    var isLoadingMore = false
    /**
     * Built when the fragment is constructed, holding this fragment. It is attached to the list in
     * onViewCreated.
     */
    val scrollListener = InfiniteScrollListener(this)


    /**
     * Passed to Delegate.showTitle whenever updateViewState falls through to its last case.
     */
    var resultsTitle: String = ""



    /**
     * Cast again on each access. It throws if there is no parent fragment or if the parent does
     * not implement Delegate.
     */
    private val delegate: Delegate get() = parentFragment as Delegate

    /**
     * Callbacks the parent fragment provides for the screen states and navigation that this list
     * triggers.
     */
    interface Delegate {
        fun showEmptyState()
        fun showLoading()
        fun showTitle(query: String)
        fun openSearch()
        fun openFilters()
        fun hideBottomBar()
        fun showBottomBar()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter gets both activity-scoped lists as they are, so later add and remove calls
        // on them change the adapter's data directly.
        val adapter = AdvertListAdapter(
            ListingSource.LISTING,
            requireActivity(),
            searchViewModel,
            listState.adverts,
            advertsViewModel.adverts
        )

        adapter.listener = this
        viewAdapter = adapter


        recyclerView = binding.recyclerViewAdverts.apply {
            this.adapter = viewAdapter
        }



        // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        searchViewModel.searchResults.observe(viewLifecycleOwner, CallbackDispatcher(this, 5))
        SearchConfigurationModel.getInstance().observe(viewLifecycleOwner) { _ -> refreshListing() }
        alertsViewModel.advertStatus.observeFreshly(viewLifecycleOwner, { viewAdapter.notifyDataSetChanged() })
        // Listens on the activity's fragment manager for the key "MainFiltersFragment", so filters
        // applied elsewhere reach refreshListing.
        activity?.supportFragmentManager?.setFragmentResultListener("MainFiltersFragment", this) { _, _ ->
            refreshListing()
        }
        recyclerView.addOnScrollListener(scrollListener)
        // The same layoutParamsFab instance is given both to LocationAdapter and to the alert
        // banner below, with 16 dp margins placing it at the bottom end.
        val layoutParamsFab = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.WRAP_CONTENT,
            CoordinatorLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.END or Gravity.BOTTOM
            setMargins(16.toPx(), 16.toPx(), 16.toPx(), 16.toPx())
        }
        val layoutParamsBottomBar = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.WRAP_CONTENT,
            CoordinatorLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            setMargins(16.toPx(), 16.toPx(), 16.toPx(), 16.toPx())
        }
        recyclerView.setOnScrollChangeListener(LocationAdapter(this, layoutParamsFab, layoutParamsBottomBar))
        binding.textViewAlert.hide()
        binding.linearLayoutAlert.layoutParams = layoutParamsFab
        binding.linearLayoutAlert.setOnClickListener { delegate.openSearch() }

        // The bottom sheet belongs to the activity and may be missing, so the callback is attached
        // only when the view is found.
        val bottomSheet =
            activity?.findViewById<View?>(R.id.layoutBottomSheetAlert)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val callback = SheetStateCallback(this)
            behavior.addBottomSheetCallback(callback)
        }

        activity?.findViewById<TextView>(R.id.textViewSortBy)?.setOnClickListener {
            FilterBottomSheetFragment(ResultsRefreshAction(this)).show(childFragmentManager, FilterBottomSheetFragment::class.simpleName)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets rebind every row after a configuration change. Phones keep their current
        // rows.
        if (isTablet()) {
            viewAdapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Because of the change check in refreshListing, coming back to this
        // screen refetches only when the search has changed.
        refreshListing()
    }

    override fun openAdvertSource(advert: Advert, position: Int) {
        // Ignores taps while an earlier source page is still pending.
        if (pendingAdvert != null) return

        pendingAdvert = advert
        pendingPosition = position

        // Each page-finished callback, including those from redirects, posts its own
        // SourcePageRunnable on the main thread 3000 ms later, with the loaded WebView and the
        // advert.
        binding.webViewListing.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(SourcePageRunnable(this@ListingFragment, view, advert), 3000)
            }
        }

        binding.webViewListing?.settings?.javaScriptEnabled = true
        binding.webViewListing?.settings?.domStorageEnabled = true
        binding.webViewListing?.settings?.databaseEnabled = true
        // Throws if the advert has no sourceUrl.
        binding.webViewListing.loadUrl(advert.sourceUrl!!)
    }

    override fun openListing(position: Int) {
        val source = ListingSource.LISTING
        // On phones the pager is added over the main container and put on the back stack, so Back
        // returns here. On tablets it replaces the side pane without animation.
        if (isPhone()) {
            requireActivity().supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                add(
                    R.id.fragmentContainerViewMain,
                    AdvertViewPagerFragment.newInstance(indexAdvert = position, listType = source),
                    AdvertViewPagerFragment::class.simpleName
                )
                addToBackStack(AdvertViewPagerFragment::class.simpleName)
                commit()
            }
        } else {
            if (selectedIndex != position) {
                parentFragmentManager.beginTransaction().apply {
                    setTransition(FragmentTransaction.TRANSIT_NONE)
                    replace(
                        R.id.fragmentContainerViewAdvertsTablet,
                        AdvertViewPagerFragment.newInstance(indexAdvert = position, listType = source),
                        AdvertViewPagerFragment::class.simpleName
                    )
                    commit()
                }
            }
            selectedIndex = position
        }
    }

    override fun openSourceFragment(sourceName: String) {
        // Names not listed, including unknown ones, open LukoFragment. Only the first two screens
        // get hideNav set to true.
        val nextFragment = when (sourceName) {
            "virgil" -> VirgilFragment().apply { arguments = bundleOf("hideNav" to true) }
            "monchasseurimmo" -> PartnerFragment().apply { arguments = bundleOf("hideNav" to true) }
            "pretto" -> PrettoTutorialFragment()
            "elbefen" -> ElbeFenTutoFragment()
            else -> LukoFragment()
        }

        // Added rather than replaced, so this list stays underneath and Back slides the partner
        // screen down.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down)
            add(R.id.fragmentContainerViewMain, nextFragment, nextFragment::class.simpleName)
            addToBackStack(nextFragment::class.simpleName)
            commit()
        }
    }


    override fun addFavorite(
        advert: Advert,
        favoriteButton: ImageButton?,
        favoriteAnimationView: LottieAnimationView?,
    ) {
        // Only checks that an active network exists. With none, the user gets a message and no
        // state changes.
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        if (network != null) {
            // Resets the animation to the start before playing, so a second tap replays it from
            // the beginning.
            favoriteAnimationView?.setProgress(0f)
            favoriteAnimationView?.cancelAnimation()
            favoriteAnimationView?.playAnimation()
            if (favoriteAnimationView != null) {
                favoriteAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        favoriteAnimationView.alpha = 1f
                    }

                    // At the end, the overlay fades out over 300 ms and the button switches to the
                    // filled favorite icon.
                    override fun onAnimationEnd(animator: Animator) {
                        favoriteAnimationView.animate()
                            .alpha(0.0f)
                            .setDuration(300)
                        favoriteButton?.setImageResource(R.drawable.ic_advert_favorite_on)
                    }

                    override fun onAnimationCancel(animator: Animator) = Unit

                    override fun onAnimationRepeat(animator: Animator) = Unit
                })
            }
            (activity as MainActivity).setBadgeVisible(R.id.action_favorites, true)
            // A null advert id is passed through orEmpty instead of skipping the request.
            favoritesViewModel.fetchAddFavorites(Favorites(listOf(advert.id.orEmpty())))
            // This is the same list handed to the adapter, so the row counts as a favorite at
            // once, before the request finishes.
            advertsViewModel.adverts.add(advert)
            view?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            AnalyticsTracker.defaultInstance.trackEvent(AnalyticsEvent.ADD_TO_FAVORITES, AnalyticsTracker.defaultInstance.createAdvertBundle(advert))
        } else {
            showMessage(getString(R.string.veuillez_vous_connecter_au_réseau_pour_ajouter_un_favori))
        }
    }

    override fun removeFavorite(advert: Advert, favoriteButton: ImageButton?, favoriteAnimationView: LottieAnimationView?) {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        if (network != null) {
            favoriteButton?.setImageResource(R.drawable.ic_advert_favorite_off)
            // Unlike addFavorite, the icon changes at once with no animation, and the advert
            // leaves the shared list the adapter reads.
            favoritesViewModel.fetchRemoveFavorites(Favorites(listOf(advert.id.orEmpty())))
            advertsViewModel.adverts.remove(advert)
            view?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            AnalyticsTracker.defaultInstance.trackEvent(AnalyticsEvent.DELETE_FAVORITE, AnalyticsTracker.defaultInstance.createAdvertBundle(advert))
        } else {
            showMessage(getString(R.string.veuillez_vous_connecter_au_réseau_pour_supprimer_un_favori))
        }
    }


    override fun showDeleteDialog(advert: Advert, position: Int) {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(getString(R.string.supprimer_cette_annonce))
            setMessage(getString(R.string.elle_disparaîtra_de_vos_résultats_et_vous_ne_la_verrez_plus))
            // The positive button hands the position and advert to FavoriteDialogListener. Cancel
            // only closes the dialog.
            setPositiveButton(getString(R.string.supprimer), FavoriteDialogListener(this@ListingFragment, position, advert, 0))
            setNegativeButton(getString(R.string.annuler)) { dialog, _ -> dialog.dismiss() }
        }.show()
    }



    private fun refreshListing() {
        // Current search with the page number of the last loaded search, so paging alone does not count as a change
        val currentModel = SearchConfigurationModel.getInstance().value?.let { model ->
            model.copy(
                searchConfiguration = SearchConfigurationModel.getInstance().value?.searchConfiguration
                    ?.copy(pageNumber = lastSearchModel?.searchConfiguration?.pageNumber)
            )
        }
        // Refetches when the search differs in anything other than page number, or when no search
        // has been made yet. Because the page number is copied from the last search, scrolling
        // to page 3 alone never triggers a reload, and neither does loadFirstPage's own page reset
        // while its results are still on the way.
        if (lastSearchModel != currentModel || lastSearchModel == null) {
            Logger.log("fetch listing")
            // Resets to page 1 and records lastSearchModel, so the next comparison in
            // refreshListing matches unless the search really changes.
            loadFirstPage()
        }

        // Runs whether or not a fetch started, so the screen state and banner follow the adapter's
        // current data.
        updateViewState()
        updateAlertBanner()
        Logger.log("SearchConfigurationModel page number ${SearchConfigurationModel.getInstance().value?.searchConfiguration?.pageNumber}")
    }






    fun loadFirstPage() {
        // The page must be set to 1 before the model is stored, so lastSearchModel always holds
        // page 1. The value is assumed non-null, and the call throws if there is no search model.
        SearchConfigurationModel.getInstance().setPageNumber(1)
        lastSearchModel = SearchConfigurationModel.getInstance().value!!
        searchViewModel.fetchAdverts(SearchConfigurationModel.getInstance().value!!)
    }


    /** Drops an advert the visitor chose not to see again from the results. */
    fun hideAdvert(advert: Advert) {
        // remove returns false when the advert is absent, so nothing is redrawn in that case.
        if (listState.adverts.remove(advert)) viewAdapter.notifyDataSetChanged()
    }

    /**
     * Runs the same view-state and banner updates as refreshListing, but without the search-change
     * check or a fetch.
     */
    fun onListingLoaded() {
        updateViewState()
        updateAlertBanner()
    }

    fun isFragmentVisible() = isVisible

    /**
     * The first true case wins. When viewAdapter.isLoaded is true, the no-results panel shows, the
     * banner hides and the parent shows its empty state. When noResults is true, the parent shows
     * loading. Otherwise the parent shows the title.
     */
    private fun updateViewState() = when {
        viewAdapter.isLoaded -> {
            showNoResults()
            binding.linearLayoutAlert.hide()
            delegate.showEmptyState()
        }
        viewAdapter.noResults -> delegate.showLoading()
        else -> delegate.showTitle(resultsTitle)
    }

    /**
     * With a null model the banner is left as it is. The saved alert is parsed from JSON on each
     * call.
     */
    fun updateAlertBanner(model: SearchConfigurationModel? = SearchConfigurationModel.getInstance().value) = model?.let { searchModel ->
        // Shown when the search has locations and results, unless it matches the saved alert
        val isAlertAvailable: Boolean = mainViewModel.run {
            val noResults = viewAdapter.isLoaded
            val currentAlert = PrefKey.PREFS_CURRENT_ALERT
            // Example: a search with no locations hides the banner. A search with locations and
            // adapter data that matches the saved alert also hides it. The same search with a
            // different price shows it.
            if (searchModel.searchConfiguration?.locations.isNullOrEmpty()) {
                false
            } else if (currentAlert.getString() != null && !noResults) {
                !AppHelpers.searchConfigsEqual(
                    searchModel,
                    Gson().fromJson(currentAlert.getString(), CreateAlert::class.java).propertySearch
                )
            } else {
                // Reached when no alert is saved, or when viewAdapter.isLoaded is true. In either
                // case the banner shows only if isLoaded is false.
                !noResults
            }
        }
        binding.linearLayoutAlert.setVisibility(if (!isAlertAvailable) View.GONE else View.VISIBLE)
    }

    fun showNoResults() = with(binding.layoutErrorListing) {
        val ctx = requireContext()
        imageViewError.setImageResource(R.drawable.ic_mascot_standing)
        textViewErrorTitle.hide()
        textViewError.text = ctx.getString(R.string.il_y_a_pas_de_biens_correspondant_à_vos_critères_pour_le_moment)
        buttonError.text = ctx.getString(R.string.modifier_ma_recherche)
        val buttonErrorLp = buttonError.layoutParams as ConstraintLayout.LayoutParams
        // A width of 0 in ConstraintLayout makes the button span its constraints instead of
        // wrapping its text.
        buttonErrorLp.width = 0
        buttonError.layoutParams = buttonErrorLp
        // In landscape the second button loses its padding and compound drawables, so it fits the
        // shorter screen.
        if (ctx.isLandscape) {
            buttonBisError.setPaddingRelative(0, 0, 0, 0)
            buttonBisError.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        buttonBisError.setVisibility(View.VISIBLE)
        root.setVisibility(View.VISIBLE)
        // The listeners are set again on each call. The first button opens filters and the second
        // opens search.
        binding.layoutErrorListing.buttonError.setOnClickListener { delegate.openFilters() }
        binding.layoutErrorListing.buttonBisError.setOnClickListener { delegate.openSearch() }
    }
}
