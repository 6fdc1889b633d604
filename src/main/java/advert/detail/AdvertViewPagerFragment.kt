/*
 * Shows adverts in a ViewPager built from one advert id, or else from the shared list that
 * listType selects. On view creation it marks push-opened alerts viewed and may request locations
 * in a radius. It then builds the adapter from ids, selects the start index and attaches the page
 * listener. When the listener reaches the last listing advert it calls loadMoreIfNeeded. The
 * search page that comes back is merged into the listing list and the adapter ids are rebuilt.
 * loadMoreChecked blocks repeat requests until a Success arrives.
 */
package advert.detail

import analytics.AnalyticsHolder
import analytics.tracking.FeatureFlags
import analytics.tracking.ListingSource
import androidx.core.os.bundleOf
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import helpers.AppContextHolder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import network.Resource
import app.util.AppPrefs
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.alert.MarkAsViewed
import com.torvavan.common.model.location.RadiusBody
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.SearchResultsResponse
import com.torvavan.common.model.search.setPageNumber
import com.torvavan.greenacres.BuildConfig
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentAdvertViewpagerBinding
import com.bratenex.view.index.MainActivity
import logging.Logger
import viewbinding.viewBinding
import advert.detail.AdvertFragment.Refreshable as RefreshableFragment
import viewmodel.AdvertListState
import viewmodel.AdvertListViewModel2
import viewmodel.AdvertViewModel
import viewmodel.AlertViewModel
import viewmodel.LocationViewModel
import viewmodel.VisitorViewModel

/**
 * refresh leaves the pager by popping it off the parent back stack. The state shared with the page
 * listener is the lazily read arguments plus loadMoreChecked.
 */
class AdvertViewPagerFragment : Fragment(R.layout.fragment_advert_viewpager), RefreshableFragment {
  private val binding by viewBinding(FragmentAdvertViewpagerBinding::bind)
  private val listingViewModel: AdvertListState by activityViewModels()
  private val adsViewModel: AdvertListViewModel2 by activityViewModels()
  private val searchViewModel: AdvertViewModel by viewModels()
  private val locationViewModel: LocationViewModel by viewModels()
  private val alertViewModel: AlertViewModel by viewModels()
  private val visitorViewModel: VisitorViewModel by viewModels()

  /**
   * Read once; a missing value, or one that is not a ListingSource, gives NONE.
   */
  val listType: ListingSource by lazy {
    val listType = arguments?.getSerializable("listType") as? ListingSource

    listType ?: ListingSource.NONE
  }

  /**
   * Set by the page listener to the result of loadMoreIfNeeded, and cleared on every Success from
   * searchResults.
   */
  var loadMoreChecked = false

  /**
   * Lazy, so the list reference is fixed at first use. With an advertId the list is empty, so the
   * pager shows only that id and the listener skips all tracking.
   */
  val adverts: List<Advert> by lazy {
    if (arguments?.getString("advertId") != null) {
      mutableListOf()
    } else when (listType) {
      ListingSource.LISTING -> listingViewModel.adverts
      ListingSource.FAVORITES -> adsViewModel.adverts
      ListingSource.NONE -> mutableListOf<Advert>()
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Only the main fragment toggles the bottom navigation, hiding it on attach. onDetach shows
    // it again.
    if (AppContextHolder.isMainFragment(this)) {
      (activity as MainActivity).hideBottomNavigation()
    }
  }

  /**
   * Both analytics calls run only for the main fragment, and on destruction rather than detach.
   */
  override fun onDestroy() {
    super.onDestroy()

    if (AppContextHolder.isMainFragment(this)) {
      AnalyticsHolder.getInstance(AppContextHolder.context).logEvent("back_to_listing", bundle.BundleBuilder.of(8, "site_id", "ga").bundle)
      if (BuildConfig.FLAVOR == "partner")
        Adjust.trackEvent(AdjustEvent("2ahulj"))
    }
  }

  override fun refresh() {
    parentFragmentManager.popBackStack()
  }

  override fun onDetach() {
    (activity as MainActivity).showBottomNavigation()
    super.onDetach()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Each Success clears the flag. Page adverts whose id is already present are dropped: with ids
    // [a, b] and a page [b, c], only c is added. The adapter ids are then rebuilt from adverts and
    // prepare is called again.
    searchViewModel.searchResults.observe(viewLifecycleOwner) { resource ->
      if (resource is Resource.Success) loadMoreChecked = false
      // the page fetched on the last advert joins the results and the pager
      (resource as? Resource.Success<*>)?.let { (it.data as? ApiModel<SearchResultsResponse>)?.result?.adverts }?.let { page ->
        listingViewModel.adverts.addAll(page.filter { new -> adverts.none { it.id == new.id } })
        (binding.viewPager.adapter as AdvertPagerAdapter).apply { advertIds = adverts.map { advert: Advert -> advert.id } }.prepare()
      }
    }
    locationViewModel.locationsInRadiusResult.observe(viewLifecycleOwner, LocationsInRadiusObserver.instance)

    // An advert opened from an alert's push marks that alert viewed and the advert seen.
    if (arguments?.getBoolean("isPush") == true) {
      // Missing int arguments read as 0 from the Bundle.
      alertViewModel.fetchMarkAsViewed(MarkAsViewed(arguments?.getInt("creationDate"), arguments?.getInt("alertId"), "push"))
      arguments?.getString("advertId")?.let { visitorViewModel.fetchViewAdvert(it) }
    }

    // only the first enabled provider's stored locations are checked
    if ((if (FeatureFlags.shouldShowVirgil(false)) AppPrefs.PrefKey.PREFS_PUB_VIRGIL_LOCATIONS.stringOrNull
      else if (FeatureFlags.shouldShowChasseurImmo(false)) AppPrefs.PrefKey.PREFS_PUB_CHASSEUR_IMMO_LOCATIONS.stringOrNull
      else null) != null) {
      // The isochrone mode uses its centre with a fixed radius of 10. The radius mode needs its
      // stored radius as well. Any other mode requests nothing.
      when (SearchConfigurationModel.getInstance().value?.searchConfiguration?.locationMode) {
        "isochrone" -> {
          SearchConfigurationModel.getInstance().value?.searchConfiguration?.isochroneRequest?.let { request ->
            if (request.latitude != null && request.longitude != null)
              locationViewModel.fetchLocationsInRadius(RadiusBody(
                countryId = "fr",
                latitude = request.latitude!!,
                longitude = request.longitude!!,
                radius = 10))
          }
        }
        "radius" -> {
          SearchConfigurationModel.getInstance().value?.searchConfiguration?.radiusRequest?.let { request ->
            if (request.latitude != null && request.longitude != null && request.radius != null)
              locationViewModel.fetchLocationsInRadius(RadiusBody(
                countryId = "fr",
                latitude = request.latitude!!,
                longitude = request.longitude!!,
                radius = request.radius!!))
          }
        }
      }
    }

    binding.viewPager.apply {
      // The push flag, alert id, creation date and criteria pass to the adapter unchanged.
      adapter = AdvertPagerAdapter(
        childFragmentManager,
        arguments?.getBoolean("isPush"),
        arguments?.getInt("alertId"),
        arguments?.getInt("creationDate"),
        arguments?.getString("criteria")
      ).apply {
        // add advert ids to list and prepare
        advertIds = (arguments?.getString("advertId")?.let { listOf(it) } ?: adverts.map { advert: Advert -> advert.id })

        prepare()
      }
    }

    // The index comes from newInstance, which defaults it to 0.
    binding.viewPager.setCurrentItem(arguments?.getInt("indexAdvert") ?: 0)

    Logger.debug("view pager position ${arguments?.getInt("indexAdvert")} - list type ${listType} - advert id ${arguments?.getString("advertId")}")

    // The listener is added after setCurrentItem, so selecting the start page sends no swipe event
    // and starts no load.
    binding.viewPager.addOnPageChangeListener(AdvertPageChangeListener(this))
  }

  /**
   * Packs every parameter into arguments. The listener opens this object with with() to call
   * loadMoreIfNeeded unqualified.
   */
  companion object Factory {
    @JvmStatic
    fun newInstance(
      advertId: String? = null,
      indexAdvert: Int = 0,
      listType: ListingSource,
      isPush: Boolean? = null,
      alertId: Int? = null,
      creationDate: Int? = null,
      criteria: String? = null
    ) =
      AdvertViewPagerFragment().apply {
        // The enum is stored as a Serializable, which the lazy listType reads back.
        arguments = bundleOf(
          "advertId" to advertId,
          "indexAdvert" to indexAdvert,
          "listType" to listType,
          "isPush" to isPush,
          "alertId" to alertId,
          "creationDate" to creationDate,
          "criteria" to criteria)
      }

    // requests the next page when the total count exceeds the pages loaded so far (24 adverts per page)
    @JvmStatic
    fun loadMoreIfNeeded(fragment: AdvertViewPagerFragment) =
        ((((fragment.searchViewModel.searchResults.value as? Resource.Success<*>)?.let { apiModel ->
          Logger.debug("check loadMoreDataViewPager 1")
          (apiModel.data as? ApiModel<SearchResultsResponse>)?.result?.totalAdverts ?: 0
        } ?: run {
          Logger.debug("check loadMoreDataViewPager 2")
          // When there is no successful search result, the listing view model's totalAdverts
          // stands in for the total count.
          fragment.listingViewModel.totalAdverts
        }).toFloat() / 24 > (SearchConfigurationModel.getInstance().value?.searchConfiguration?.pageNumber ?: 1))).also { shouldLoadMoreData ->

          if (shouldLoadMoreData) {
            // For example, 50 adverts give 50 / 24 ≈ 2.08 > 2, so page 2 becomes 3 and a fetch
            // starts. With 48 adverts, 2.0 is not greater than 2, so nothing happens.
            SearchConfigurationModel.getInstance().setPageNumber(SearchConfigurationModel.getInstance().value?.searchConfiguration?.pageNumber?.plus(1))

            // The result arrives through the searchResults observer set up in onViewCreated, which
            // merges it and clears the flag.
            fragment.searchViewModel.fetchAdverts(SearchConfigurationModel.currentModel())
          }
        }
  }
}
