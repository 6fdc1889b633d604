/*
 * Shows one advert of the detail pager. onViewCreated attaches every observer to the fragment's
 * view models, and only then asks contactViewModel for the advert named by the advertId argument.
 * A Success hands the advert to onAdvertLoaded, which binds the action buttons, the photo pager
 * and the tabs, checks whether the source page needs a refresh, and adds the child pages once. An
 * Error shows a message with a retry or close button. Photos open in PhotoActivity, whose returned
 * action replays the call or message button, and a criteria argument also restores the search it
 * came from through searchViewModel.
 */
package advert.detail

import advert.AdvertServiceFragment
import advert.map.AdvertMapFragment
import advert.price.AdvertPriceFragment
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import app.advert.AdvertPrettoFragment
import app.advert.agency.AdvertAgencyFragment
import app.advert.agency.AdvertAgencyGoldFragment
import app.advert.promoter.AdvertPromoterFragment
import app.advert.promoter.LotsFragment
import app.advert.promoter.PromoterOverviewFragment
import app.account.ClickDispatcher
import app.callbacks.CallbackDispatcher
import app.utils.formatNumber
import androidx.appcompat.app.AlertDialog
import com.bratenex.databinding.FragmentAdvertBinding
import com.bratenex.view.advert.photo.PhotoActivity
import com.google.gson.Gson
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.deeplinking.Criteria
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import network.Resource
import pager.PhotoPagerAdapter
import viewbinding.fragmentBinding
import viewmodel.AdvertListViewModel2
import viewmodel.AdvertViewModel
import viewmodel.DeepLinkingViewModel
import viewmodel.FavoriteViewModel
import viewmodel.LocationViewModel
import viewmodel.TwilioViewModel
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One advert of the detail pager: photos, the pages of the advert (overview, summary, features,
 * price, map, agency, services, programme and lots) and the actions bar (favorite, contact, call).
 */
class AdvertFragment : Fragment(R.layout.fragment_advert) {

    /** A parent that can reload the detail (the pager pops back to the results). */
    interface Refreshable {
        fun refresh()
    }

    val binding by fragmentBinding(FragmentAdvertBinding::bind)

    /** The advert shown, once loaded. */
    @JvmField var advert: Advert? = null

    /** True while the advert is in the visitor's favorites. */
    @JvmField var isAdvertLoaded = false

    /** Shared with the child pages (their view models are scoped to this fragment). */
    val contactViewModel: AdvertViewModel by viewModels()
    /**
     * The viewModels() instances belong to this fragment, so each advert page of the pager has its
     * own; mainViewModel comes from the activity and is the one list every page reads.
     */
    val messageViewModel: FavoriteViewModel by viewModels()
    val mainViewModel: AdvertListViewModel2 by activityViewModels()
    val twilioViewModel: TwilioViewModel by viewModels()
    val locationViewModel: LocationViewModel by viewModels()
    val searchViewModel: DeepLinkingViewModel by viewModels()

    /** PhotoActivity answers with the action chosen in full screen ("call" or "message"). */
    private val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val current = advert ?: return@registerForActivityResult
        // Nothing happens if no advert has loaded yet, if the result has no data, or if it names
        // another action. Otherwise the same listeners the buttons carry are run against those
        // buttons, so a call from full screen ends where a tap on the detail's call button does.
        when (result.data?.getStringExtra("action")) {
            "call" -> AdvertActionListener(this, current).onClick(binding.imageButtonCallAdvert)
            "message" -> AdvertActionClickListener(this, current, 0).onClick(binding.buttonMessageAdvert)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // orEmpty keeps the id non-null for the favorite check and the fetch.
        val advertId = requireArguments().getString("advertId").orEmpty()
        // A page the pager restores drops its restored pages: they read the advert when created, before it loads again.
        if (savedInstanceState != null) childFragmentManager.commitNow { childFragmentManager.fragments.forEach { remove(it) } }
        // The favorite state is read from the activity-wide adverts list, not from the advert, so
        // the button image is right before the fetch returns.
        isAdvertLoaded = mainViewModel.adverts.any { it.id == advertId }
        binding.favoriteButton.setImageResource(if (isAdvertLoaded) R.drawable.ic_favorites_full else R.drawable.ic_favorites_empty)

        messageViewModel.addFavoritesDone.observe(viewLifecycleOwner, FavoriteObserver(this, 0))
        messageViewModel.removeFavoritesResult.observe(viewLifecycleOwner, FavoriteObserver(this, 2))
        twilioViewModel.phoneAvailableResult.observe(viewLifecycleOwner, ContactAgencyObserver(this, 1))
        contactViewModel.popularityStats.observe(viewLifecycleOwner, AdvertObserver(this, 1))
        locationViewModel.locationsByIdsResult.observe(viewLifecycleOwner, AdvertObserver(this, 0))
        // A tab scrolls to its part of the page.
        contactViewModel.selectedTab.observe(viewLifecycleOwner) { name ->
            val target = when (name) {
                // Tab names are compared with the same strings onAdvertLoaded gives the tabs; the
                // overview tab, and any name not matched, scrolls to the overview container.
                getString(R.string.tab_advert_features) -> binding.containerFeaturesAdvert
                getString(R.string.tab_advert_map) -> binding.containerMapAdvert
                else -> binding.containerOverviewAdvert
            }
            // Only the vertical position moves, to the chosen container's top.
            binding.scrollViewAdvert.smoothScrollTo(0, target.top)
        }
        contactViewModel.advert.observe(viewLifecycleOwner) { resource ->
            binding.layoutErrorAdvert.visibility = if (resource is Resource.Error) View.VISIBLE else View.GONE
            // A failure carrying an IOException gets the network message; any other failure,
            // including a server error code, gets the server message.
            if (resource is Resource.Error) {
                binding.textViewErrorAdvert.text = getString(
                    if (resource.exception is IOException) R.string.veuillez_vous_connecter_au_réseau_pour_afficher_le_contenu
                    else R.string.un_problème_est_survenu_lors_de_accès_au_serveur)
                // An advert that is gone closes the detail (the pager refreshes); otherwise the fetch is retried.
                binding.buttonRetryAdvert.setOnClickListener(if (resource.code == 404) NavClickListener(this, 1) else ClickDispatcher(this, 5))
            }
            // A Success without data or result is ignored. Every Success that has one calls
            // onAdvertLoaded again, which is why that method rebuilds its tabs and guards its
            // child pages.
            if (resource is Resource.Success) resource.data?.result?.let { onAdvertLoaded(it) }
        }
        contactViewModel.actions.observe(viewLifecycleOwner) { event ->
            when (val action = event.getContentIfNotHandled()) {
                is AdvertAction.GoToLink -> contactViewModel.showAdvertPageByUrl(resources, requireActivity().supportFragmentManager, action.url)
                AdvertAction.ShowAdvertRedirectedModal -> AlertDialog.Builder(requireContext())
                    .setMessage(R.string.advert_redirected).setPositiveButton(android.R.string.ok, null).show()
                // When getContentIfNotHandled yields null, nothing is done.
                null -> {}
            }
        }

        // A push or an alert carries the search it came from: restore it before showing the advert.
        val criteria = arguments?.getString("criteria")
        // Gson throws if the criteria text is malformed JSON, so only well-formed text reaches
        // fetchDecodeSearch.
        if (criteria != null) {
            searchViewModel.searchConfig.observe(viewLifecycleOwner, CallbackDispatcher(this, 1))
            searchViewModel.fetchDecodeSearch(Gson().fromJson(criteria, Criteria::class.java))
        }
        // The fetch comes last, after every observer is attached.
        contactViewModel.fetchAdvert(advertId)
    }

    /**
     * Runs for each loaded advert. It keeps the advert, rebinds the listeners to this instance and
     * sets the contact buttons, then the photos and tabs; child pages are added only on the first
     * call for a view.
     */
    private fun onAdvertLoaded(advert: Advert) {
        this.advert = advert
        binding.favoriteButton.setOnClickListener(AdvertClickListener(this, advert, 0))
        binding.buttonMessageAdvert.setOnClickListener(AdvertActionClickListener(this, advert, 0))
        binding.imageButtonCallAdvert.setOnClickListener(AdvertActionListener(this, advert))
        binding.imageButtonShareAdvert.setOnClickListener(AdvertActionListener(advert, this))
        binding.imageButtonBackAdvert.setOnClickListener(NavClickListener(this, 0))
        // Hidden contact details: the contact buttons stay dimmed until the visitor asks for them.
        if (advert.agencyAccount?.hasHiddenContactInfo == true) {
            binding.buttonMessageAdvert.isEnabled = false
            binding.imageButtonCallAdvert.isEnabled = false
            binding.buttonMessageAdvert.alpha = 0.5f
            binding.imageButtonCallAdvert.alpha = 0.5f
            binding.textViewShowContactAdvert.visibility = View.VISIBLE
            binding.textViewShowContactAdvert.setOnClickListener(ActionClickListener(binding.textViewShowContactAdvert, this, 0))
        }
        // A missing or blank phone hides the call button, and the same test decides
        // shouldDisplayCallButton in openPhotos. With hidden contact info and a phone, the button
        // stays visible but disabled.
        val hasPhone = !advert.agencyAccount?.phone.isNullOrBlank()
        binding.imageButtonCallAdvert.visibility = if (hasPhone) View.VISIBLE else View.GONE

        refreshIfStale(advert)

        // Large pictures win, then small ones, then the single noPicUrl. A non-null but empty
        // largePics is used as it is and gives an empty pager. Example: largePics null and two
        // small pictures give two pages.
        val photos = advert.largePics ?: advert.smallPics ?: listOfNotNull(advert.noPicUrl)
        // The tapped page's position goes to openPhotos, which opens PhotoActivity there.
        binding.loopingViewPagerAdvert.adapter = PhotoPagerAdapter(photos, false) { position -> openPhotos(advert, position) }

        val tabNames = listOf(getString(R.string.tab_advert_overview), getString(R.string.tab_advert_features), getString(R.string.tab_advert_map))
        // Removing the old tabs and listeners first keeps a second Success from doubling them.
        binding.tabLayout.removeAllTabs()
        tabNames.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it)) }
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(TabChangeListener(this, tabNames))

        // An occupied overview container means the pages were already added for this view, so a
        // later Success adds no second copy. A restored view emptied its children in
        // onViewCreated, so it passes here.
        if (childFragmentManager.findFragmentById(R.id.containerOverviewAdvert) != null) return
        // commit is asynchronous, unlike the commitNow in onViewCreated, so the pages attach after
        // this method returns.
        childFragmentManager.commit {
            add(R.id.containerOverviewAdvert, AdvertOverviewFragment())
            // Without a summary there is no summary page; its text, source URL and anti-VZ flag
            // travel as arguments.
            advert.summary?.let {
                add(R.id.containerSummaryAdvert, AdvertSummaryFragment().apply {
                    arguments = bundleOf(AdvertSummaryFragment.SUMMARY to it, AdvertSummaryFragment.SOURCE_URL to advert.sourceUrl,
                        AdvertSummaryFragment.IS_ANTI_VZ to (advert.agencyAccount?.isAntiVz == true))
                })
            }
            // The features page is added only when there are characteristics; the price and map
            // pages always are.
            if (!advert.characteristics.isNullOrEmpty()) add(R.id.containerFeaturesAdvert, FeaturesFragment())
            add(R.id.containerPriceAdvert, AdvertPriceFragment())
            add(R.id.containerMapAdvert, AdvertMapFragment().apply {
                arguments = bundleOf("advertId" to advert.id, "advertLocation" to advert.location, "programName" to advert.program?.name,
                    "advertLatitude" to advert.latitude, "advertLongitude" to advert.longitude,
                    "advertPrice" to this@AdvertFragment.getString(R.string.x_euros).format(advert.price.formatNumber()))
            })
            // The agency container gets one page, chosen in order. A programme gets the promoter
            // page, plus its overview and, when it has lots, the lots list. Without a programme, a
            // logo in advertiserDisplayInfo gets the gold page, any other account gets the plain
            // page, and no account leaves the container empty.
            val program = advert.program
            if (program != null) {
                add(R.id.containerAgencyAdvert, AdvertPromoterFragment().apply {
                    arguments = bundleOf("developerName" to program.developer?.name, "developerCity" to program.developer?.city)
                })
                add(R.id.containerPromoterAdvert, PromoterOverviewFragment().apply {
                    // A missing lot list counts as size 0 and a missing price as 0.
                    arguments = bundleOf("programName" to program.name, "programeDate" to program.deliveryYear?.toString(),
                        "programSize" to (program.lots?.size ?: 0), "programPrice" to (advert.price ?: 0),
                        "programLocation" to advert.location, "programDescription" to program.lotsDescription)
                })
                // getBoolean gives false when isPush was stored as null or not at all.
                if (!program.lots.isNullOrEmpty()) add(R.id.containerLotsAdvert, LotsFragment().apply { arguments = bundleOf("isPush" to this@AdvertFragment.arguments?.getBoolean("isPush")) })
            } else if (advert.agencyAccount?.advertiserDisplayInfo?.advertiserLogoUrl != null) {
                add(R.id.containerAgencyAdvert, AdvertAgencyGoldFragment())
            } else if (advert.agencyAccount != null) {
                add(R.id.containerAgencyAdvert, AdvertAgencyFragment())
            }
            // The loan simulation page is added only for adverts of type "properties" with a
            // price, which it receives as "price".
            if (advert.type == "properties" && advert.price != null) {
                add(R.id.containerPrettoAdvert, AdvertPrettoFragment().apply { arguments = bundleOf("price" to advert.price) })
            }
            // The service page is always added, with SERVICE_PRETTO as its service.
            add(R.id.containerServiceAdvert, AdvertServiceFragment().apply { arguments = bundleOf("service" to SERVICE_PRETTO) })
        }
    }

    /** A scraped advert the scraper has not seen for over an hour: its source page goes to the bot host. */
    private fun refreshIfStale(advert: Advert) {
        // Returns at once when there is no last-seen date.
        val lastSeen = advert.lastSeenScraperDate ?: return
        // The date is read without a time zone, so the default zone applies. Text that does not
        // parse makes the method return, and characters after the seconds are ignored because
        // parsing stops there.
        val seen = try { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(lastSeen) } catch (e: ParseException) { null } ?: return
        val sourceUrl = advert.sourceUrl
        // The age is cut to whole hours before the test, so it must reach two: 119 minutes gives 1
        // and returns, while 120 minutes gives 2 and loads. A last-seen time in the future gives a
        // negative age and also returns, as does a missing source URL.
        if ((System.currentTimeMillis() - seen.time) / 3_600_000 <= 1 || sourceUrl == null) return
        // Scripts and DOM storage are turned on so the page can build its content before it is
        // read.
        binding.webViewAdvert.settings.javaScriptEnabled = true
        binding.webViewAdvert.settings.domStorageEnabled = true
        binding.webViewAdvert.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Once per load: the client is dropped before the page is read.
                view?.webViewClient = WebViewClient()
                // Three seconds after the load ends, on the main thread, AdvertActionRunnable
                // receives the WebView and the advert.
                Handler(Looper.getMainLooper()).postDelayed(AdvertActionRunnable(this@AdvertFragment, view, advert, 0), 3000)
            }
        }
        binding.webViewAdvert.loadUrl(sourceUrl)
    }

    /**
     * Hands PhotoActivity the picture lists as arrays, the tapped position, and the picture count,
     * with 0 when it is missing. The message button is always offered; the call button only with a
     * non-blank phone.
     */
    private fun openPhotos(advert: Advert, position: Int) {
        photoLauncher.launch(Intent(requireContext(), PhotoActivity::class.java)
            .putExtra("noPicUrl", advert.noPicUrl)
            .putExtra("smallPics", advert.smallPics?.toTypedArray())
            .putExtra("largePics", advert.largePics?.toTypedArray())
            .putExtra("nPics", advert.nPics ?: 0)
            .putExtra("position", position)
            .putExtra("shouldDisplayCallButton", !advert.agencyAccount?.phone.isNullOrBlank())
            .putExtra("shouldDisplayMessageButton", true))
    }

    /** The restored search names no places: keep the configuration as it is. */
    fun handleEmptyLocations() {
        // Has the same effect as refreshSearchConfiguration: nothing is removed or changed.
        refreshSearchConfiguration()
    }

    /** Publishes the restored search configuration to the screens that follow it. */
    fun refreshSearchConfiguration() {
        val model = SearchConfigurationModel.getInstance()
        // The model is set to the value it already holds, so the configuration stays as it is and
        // only the write itself goes out.
        model.value = model.value
    }

    companion object {
        /**
         * Passed to AdvertServiceFragment under "service".
         */
        const val SERVICE_PRETTO = "pretto"

        /**
         * Every argument is stored under a key of its own name, nulls included; this class itself
         * reads only advertId, criteria and isPush.
         */
        @JvmStatic
        fun newInstance(
            advertId: String,
            isPush: Boolean?,
            alertId: Int?,
            creationDate: Int?,
            criteria: String?,
            isMoreThanOneAdvert: Boolean,
        ) = AdvertFragment().apply {
            arguments = bundleOf(
                "advertId" to advertId,
                "isPush" to isPush,
                "alertId" to alertId,
                "creationDate" to creationDate,
                "criteria" to criteria,
                "isMoreThanOneAdvert" to isMoreThanOneAdvert,
            )
        }
    }
}
