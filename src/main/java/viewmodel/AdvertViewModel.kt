/*
 * Holds the state and helpers behind the advert screens. Each fetch is a coroutine on the main
 * dispatcher that publishes Resource.Loading and then the repository's result into a LiveData
 * field the screens observe. One-shot navigation requests go out through actions as Event-wrapped
 * AdvertAction values. Fetching one advert sets advert and then, inside the same coroutine, starts
 * a popularity continuation, while a visit-tag continuation starts in parallel. The other methods
 * turn advert fields and characteristics into localized labels, icons and lists, or run fragment
 * transactions that stack the contact form or a web view onto the back stack.
 */
package viewmodel

import account.WebViewFragment
import analytics.tracking.AnalyticsTracker
import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction.TRANSIT_NONE
import androidx.fragment.app.commit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.advert.AdvertPopularityStats
import com.torvavan.common.model.advert.Badge
import com.torvavan.common.model.advert.Characteristic
import com.torvavan.common.model.advert.Feature
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.SearchResultsResponse
import com.torvavan.common.utils.extensions.displayName
import com.torvavan.greenacres.BuildConfig
import com.torvavan.greenacres.R
import advert.detail.AdvertAction
import androidx.core.os.bundleOf
import app.common.AnalyticsEvent
import common.CharacteristicTypes
import contact.ContactFragment
import network.Resource
import org.ocpsoft.prettytime.PrettyTime as DateFormatter
import app.network.http.ApiServices as Repositories
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import repository.AdvertRepository
import app.utils.AppUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * ViewModel for managing Advert-related operations and UI logic.
 *
 * @property repository The repository for advert data operations
 */
class AdvertViewModel : ViewModel() {

    // Coroutine scope running on the main thread
    private val job: Job = Job()
    /**
     * Job plus Dispatchers.Main makes every block launched here run on the main thread, so the
     * coroutines can assign LiveData.value directly, which setValue requires. Cancelling job
     * cancels every coroutine started through scope.
     */
    private val scope: CoroutineScope = CoroutineScope(job + Dispatchers.Main)

    /**
     * Built eagerly from Repositories.advertService when the ViewModel is created; every fetch
     * below goes through this one instance.
     */
    internal val repository: AdvertRepository = AdvertRepository(Repositories.advertService)

    // LiveData for search results
    val searchResults: MutableLiveData<Resource<ApiModel<SearchResultsResponse>>> = MutableLiveData()

    // LiveData for a single advert
    val advert: MutableLiveData<Resource<ApiModel<Advert>>> = MutableLiveData()

    // LiveData for popularity statistics
    val popularityStats: MutableLiveData<Resource<ApiModel<AdvertPopularityStats>>> = MutableLiveData()

    // LiveData for the send state
    val sendState: MutableLiveData<Resource<Void>> = MutableLiveData()

    // One-shot actions of the detail pages, handled by the advert screen
    val actions: MutableLiveData<Event<AdvertAction>> = MutableLiveData()

    // Name of the tab chosen in the advert screen
    val selectedTab: MutableLiveData<String> = MutableLiveData()

    /**
     * Assigns value rather than calling postValue, so callers must be on the main thread;
     * openPlatformLink reaches the advert screen through this path.
     */
    fun postAction(action: AdvertAction) {
        actions.value = Event(action)
    }

    /**
     * Uses the same synchronous setValue as postAction, so it must be called from the main thread.
     */
    fun selectTab(name: String) {
        selectedTab.value = name
    }

    /**
     * Badges of the advert: the 3D visit and the video, each when its URL is set
     */
    fun buildBadges(resources: Resources, visual3DUrl: String?, videoUrl: String?): List<Badge> {
        // The 3D badge always comes first with id 0, and the video badge with id 1; a blank URL
        // counts as absent. For example, visual3DUrl " " and videoUrl set gives a single badge
        // with id 1. The localized text is passed both as the label and as the last constructor
        // argument.
        val badges = mutableListOf<Badge>()
        if (!visual3DUrl.isNullOrBlank()) {
            val text = resources.getString(R.string.badge_visit_360)
            badges.add(Badge(0, text, visual3DUrl, text))
        }
        if (!videoUrl.isNullOrBlank()) {
            val text = resources.getString(R.string.badge_video)
            badges.add(Badge(1, text, videoUrl, text))
        }
        return badges
    }

    /**
     * One column per feature, from one to three
     */
    fun getSpanCount(resources: Resources, size: Int): Int = size.coerceIn(1, 3)

    /**
     * Open the advertiser's page: the click is logged, then the advert screen goes to the link
     */
    fun openPlatformLink(url: String?, advertType: String?, advertId: String?, reference: String) {
        // The click is tracked before the URL is checked, so a click with a null url is still
        // logged; advertType and advertId may be null inside the bundle.
        AnalyticsTracker.defaultInstance.trackEvent(
            AnalyticsEvent.CLICK_SOURCE_URL,
            bundleOf("site_id" to "ga", "advert_type" to advertType, "advert_id" to advertId, "reference" to reference)
        )
        // A null url produces no GoToLink action, so the screen does not navigate.
        if (url != null) postAction(AdvertAction.GoToLink(url))
    }

    /**
     * Tell the listener of the "goToAgency" result, if one is set, that the visitor went to the agency
     */
    fun notifyGoToAgencyIfSet(fragmentManager: FragmentManager, advertId: String?) {
        // Sends a fragment result only when advertId is non-null. FragmentManager hands the
        // bundle, keyed "advertId", to a listener registered for "goToAgency", or keeps it until
        // such a listener is registered.
        if (advertId != null) fragmentManager.setFragmentResult("goToAgency", bundleOf("advertId" to advertId))
    }


    /**
     * Build status labels for visited/contacted/scheduled states
     * STATUS DISPLAY: Shows all previous interactions
     */
    fun buildStatusLabels(
        resources: Resources,
        favorite: Boolean?,
        seen: Boolean?,
        expired: Boolean?,
        contacted: String?,
        visited: Boolean? = false,
        scheduled: Boolean? = false
    ): List<String> {
        // Labels keep a fixed order: seen, contacted, scheduled, visited, expired. The Boolean
        // flags must equal true, so null behaves like false. Any non-null contacted string counts,
        // even an empty one. For example, seen=true, contacted="", expired=null gives two labels:
        // vu then contacté.
        val labels = mutableListOf<String>()
        if (seen == true) labels.add(resources.getString(R.string.vu))
        if (contacted != null) labels.add(resources.getString(R.string.contacté))
        if (scheduled == true) labels.add(resources.getString(R.string.rdv))
        if (visited == true) labels.add(resources.getString(R.string.visité))
        if (expired == true) labels.add(resources.getString(R.string.expiré))
        return labels
    }


    /**
     * Fetch a single advert by ID
     */
    fun fetchAdvert(advertId: String) {
        // Runs on the main dispatcher. Loading is published before the suspending repository call,
        // so observers can show progress while it waits.
        scope.launch {
            advert.value = Resource.Loading

            // The culture id comes from the shared search configuration singleton and falls back
            // to "fr" when the configuration, its searchConfiguration or its cultureId is null.
            val model = repository.fetchAdvert(
                advertId,
                SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId ?: "fr"
            )

            // The repository result, success or error, replaces Loading. The popularity
            // continuation below is launched only after this assignment, as a child of this
            // coroutine.
            advert.value = model
            // The popularity is asked for once the advert has loaded: its line reads the advert's date.
            launch(block = AdvertPopularityContinuation(this@AdvertViewModel, advertId))
        }
        // The visit tag goes with every advert shown.
        scope.launch(block = TagVisitContinuation(this, advertId))
    }


    /**
     * Fetch adverts list
     */
    fun fetchAdverts(searchConfiguration: SearchConfigurationModel) {
        // Overlapping calls each publish Loading and then their own result, so whichever request
        // finishes last decides the value observers see.
        scope.launch {
            searchResults.value = Resource.Loading

            // The search configuration is passed through unchanged; the repository builds the
            // request from it.
            val model = repository.fetchAdverts(searchConfiguration)

            // The result replaces Loading, as in fetchAdvert.
            searchResults.value = model
        }
    }


    /**
     * Clear the search results, so the next search shows its own count
     */
    fun clearStateWithLatestCount() {
        // Idle is published synchronously, so the next fetch starts from a clean state rather than
        // showing the previous results.
        searchResults.value = Resource.Idle
    }

    /**
     * Fetch adverts list without visitorUuid
     */
    fun fetchAdvertsWithoutVisitorUuid(searchConfiguration: SearchConfigurationModel) {
        // Same Loading-then-result flow as fetchAdverts. It writes into the same searchResults
        // LiveData, so both kinds of search share one observer stream.
        scope.launch {
            searchResults.value = Resource.Loading

            // Only the repository method differs from fetchAdverts.
            val model = repository.fetchAdvertsWithoutVisitorUuid(searchConfiguration)

            // Whichever of the two search methods finishes last decides the value held in
            // searchResults.
            searchResults.value = model
        }
    }


    /**
     * Convert API date format to human-readable date
     */
    fun formatDate(apiDate: String): String {
        // PrettyTime in the device locale renders the instant as relative text, such as an "x days
        // ago" phrase, not as a calendar date.
        val dateParser = DateFormatter(Locale.getDefault())
        // The pattern has no zone and no fractional seconds. DateFormat.parse reads only from the
        // start of the string, so text after the seconds, such as milliseconds or an offset, is
        // ignored rather than rejected.
        val apiDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // The parsed wall-clock time is read as Paris time, whatever the device's time zone is.
        apiDateFormat.timeZone = TimeZone.getTimeZone("Europe/Paris")

        // An unparsable string, or a null parse result, becomes 0L. That is the epoch, so bad
        // input yields a relative phrase for that instant instead of an exception.
        val date = try {
            apiDateFormat.parse(apiDate)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }

        // The millisecond value is wrapped in a Date because the formatter works on Date.
        return dateParser.format(Date(date))
    }



    /**
     * Build seller info badge label
     * AGENCY VS PRIVATE: Determine if advert is from agency or private seller
     */
    fun getSellerTypeLabel(resources: Resources, sellerType: String?): String? {
        // Only these three exact strings map to a label. Null or any other value gives null, which
        // callers can use to hide the seller badge.
        return when (sellerType) {
            "agency" -> resources.getString(R.string.agence)
            "private", "private_portal" -> resources.getString(R.string.particulier)
            else -> null
        }
    }



    /**
     * Build features list
     * FEATURES LIST: A property can have vary features
     */
    fun buildFeatures(characteristics: List<Characteristic>?, resources: Resources): List<Feature> {
        // Features come out in the order the characteristics arrive; the combined floor feature,
        // when present, is appended last.
        val features = mutableListOf<Feature>()

        // -1 marks "not seen". The two floor values are gathered during the loop and combined into
        // a single feature after it.
        var floors = -1
        var floor = -1

        // A null characteristics list skips the loop, so an empty list is returned, or just a
        // floor feature, which cannot happen without characteristics.
        characteristics?.forEach { it ->
            try {
                // This when has no else branch, so any type not listed adds nothing. Each
                // characteristic is matched on its own, so a repeated type adds a repeated
                // feature.
                when (it.type) {
                    // value is a String parsed with toInt, so a decimal such as "85.5" throws
                    // NumberFormatException. The catch below logs it and skips only this
                    // characteristic.
                    CharacteristicTypes.params(1) -> {
                        // Surface habitable (m2)
                        //TODO: handle unit value m2, m etc.
                        val value =
                            String.format(resources.getString(R.string.x_m2), AppUtils.formatNumber(it.value?.toInt()))
                        // Each Feature pairs a drawable resource with its localized text.
                        val item = Feature(R.drawable.ic_characteristic_habitable_surface, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(2) -> {
                        // Nombre de pièces (piéce)
                        val value = resources.getQuantityString(R.plurals.pluriel_pièces, it.value?.toInt() ?: 0, it.value?.toInt())
                        val item = Feature(R.drawable.ic_characteristic_rooms_count, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(3) -> {
                        // Nombre de chambres (chambre)
                        val value = resources.getQuantityString(R.plurals.pluriel_chambres, it.value?.toInt() ?: 0, it.value?.toInt())
                        val item = Feature(R.drawable.ic_characteristic_bedrooms_count, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(4) -> {
                        // Bathrooms
                        val value = resources.getQuantityString(R.plurals.pluriel_salles_de_bain, it.value?.toInt() ?: 0, it.value?.toInt())
                        val item = Feature(R.drawable.ic_characteristic_bathrooms_count, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(5) -> {
                        // Terrasse
                        val value = resources.getString(R.string.terrasse)
                        val item = Feature(R.drawable.ic_characteristic_terrace, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(6) -> {
                        // Nombre de balcons (balcon)
                        val value = resources.getQuantityString(R.plurals.pluriel_balcons, it.value?.toInt() ?: 0, it.value?.toInt())
                        val item = Feature(R.drawable.ic_characteristic_balcony, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(7) -> {
                        // Orienté sud
                        val value = resources.getString(R.string.orienté_sud)
                        val item = Feature(R.drawable.ic_characteristic_facing_south, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(8) -> {
                        // Dernier étage
                        val value = resources.getString(R.string.dernier_étage)
                        val item = Feature(R.drawable.ic_characteristic_last_floor, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(9) -> {
                        // Piscine
                        val value = resources.getString(R.string.piscine)
                        val item = Feature(R.drawable.ic_characteristic_swimming_pool, value)
                        features.add(item)
                    }
                    // getLandSurfaceLabel also parses with toInt, so its NumberFormatException is
                    // caught by this loop's handler, not inside the helper.
                    CharacteristicTypes.params(10) -> {
                        // Surface terrain (m2)
                        val value = getLandSurfaceLabel(it.value, resources)
                        val item = Feature(R.drawable.ic_characteristic_land_surface, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(11) -> {
                        // Mandat exclusif
                        val value = resources.getString(R.string.mandat_exclusif)
                        val item = Feature(R.drawable.ic_characteristic_exclusive, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(12) -> {
                        // Cheminée
                        val value = resources.getString(R.string.cheminée)
                        val item = Feature(R.drawable.ic_characteristic_fireplace, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(13) -> {
                        // Digicode
                        val value = resources.getString(R.string.digicode)
                        val item = Feature(R.drawable.ic_characteristic_building_code, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(14) -> {
                        // Placards
                        val value = resources.getString(R.string.placards)
                        val item = Feature(R.drawable.ic_characteristic_closet, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(15) -> {
                        // Cuisine séparée
                        val value = resources.getString(R.string.cuisine_séparée)
                        val item = Feature(R.drawable.ic_characteristic_separate_kitchen, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(16) -> {
                        // Interphone
                        val value = resources.getString(R.string.interphone)
                        val item = Feature(R.drawable.ic_characteristic_intercom, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(17) -> {
                        // Climatisation
                        val value = resources.getString(R.string.climatisation)
                        val item = Feature(R.drawable.ic_characteristic_air_conditioner, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(18) -> {
                        // Toilettes séparées
                        val value = resources.getString(R.string.toilettes_séparées)
                        val item = Feature(R.drawable.ic_characteristic_separate_toilet, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(19) -> {
                        // Entrée séparée
                        val value = resources.getString(R.string.entrée_séparée)
                        val item = Feature(R.drawable.ic_characteristic_separate_entry, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(20) -> {
                        // Salle à manger
                        val value = resources.getString(R.string.salle_à_manger)
                        val item = Feature(R.drawable.ic_characteristic_dining_room, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(21) -> {
                        // Salon
                        val value = resources.getString(R.string.salon)
                        val item = Feature(R.drawable.ic_characteristic_living_room, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(22) -> {
                        // Cave
                        val value = resources.getString(R.string.cave)
                        val item = Feature(R.drawable.ic_characteristic_cellar, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(23) -> {
                        // Ascenseur
                        val value = resources.getString(R.string.ascenseur)
                        val item = Feature(R.drawable.ic_characteristic_elevator, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(24) -> {
                        // Accès handicapé
                        val value = resources.getString(R.string.accès_handicapé)
                        val item = Feature(R.drawable.ic_characteristic_handicap_access, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(25) -> {
                        // Parquet
                        val value = resources.getString(R.string.parquet)
                        val item = Feature(R.drawable.ic_characteristic_parquet, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(26) -> {
                        // Gardien
                        val value = resources.getString(R.string.gardien)
                        val item = Feature(R.drawable.ic_characteristic_building_manager, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(27) -> {
                        // Alarme
                        val value = resources.getString(R.string.alarme)
                        val item = Feature(R.drawable.ic_characteristic_alarm, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(28) -> {
                        // Sans vis à vis
                        val value = resources.getString(R.string.sans_vis_à_vis)
                        val item = Feature(R.drawable.ic_characteristic_not_overlooked, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(32) -> {
                        // Meublé
                        val value = resources.getString(R.string.meublé)
                        val item = Feature(R.drawable.ic_characteristic_furnished, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(33) -> {
                        // Salle de douche
                        val value = resources.getQuantityString(R.plurals.pluriel_salles_de_douche, it.value?.toInt() ?: 0, it.value?.toInt())
                        val item = Feature(R.drawable.ic_characteristic_shower_room_count, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(34) -> {
                        // Nombre de garage (garage)
                        val value = resources.getQuantityString(R.plurals.pluriel_garages, it.value?.toInt() ?: 0, it.value?.toInt())
                        val item = Feature(R.drawable.ic_characteristic_box_garage, value)
                        features.add(item)
                    }
                    CharacteristicTypes.params(35) -> {
                        // Nombre de parking (parking)
                        val value = resources.getQuantityString(R.plurals.pluriel_parking, it.value?.toInt() ?: 0, it.value?.toInt())
                        val item = Feature(R.drawable.ic_characteristic_parking_open, value)
                        features.add(item)
                    }
                    // The label is whatever getHeatingLabel returns for the raw value; its else
                    // branch is used for any unlisted code.
                    CharacteristicTypes.params(37) -> {
                        // Chauffage
                        //TODO: handle different value
                        val value = getHeatingLabel(it.value, resources)
                        val item = Feature(R.drawable.ic_characteristic_heat, value)
                        features.add(item)
                    }
                    // getStructureQualityLabel handles only the codes "0", "1" and "2"; any other
                    // value takes its else branch.
                    CharacteristicTypes.params(44) -> {
                        // Qualité de la structure
                        //TODO: handle different value
                        val value = getStructureQualityLabel(it.value, resources)
                        val item = Feature(R.drawable.ic_characteristic_structure_quality, value)
                        features.add(item)
                    }
                    // This type adds no feature by itself. It only records the floor count, and a
                    // null value resets it to the -1 "not seen" marker.
                    CharacteristicTypes.params(36) -> {
                        // Nombre d'étage
                        floors = it.value?.toInt() ?: -1
                    }
                    // Records the apartment's floor for the combined label after the loop; null
                    // again means -1.
                    CharacteristicTypes.params(45) -> {
                        // Étage
                        floor = it.value?.toInt() ?: -1
                    }
                    // These types are matched on purpose so that they add nothing, which has the
                    // same effect as not listing them.
                    CharacteristicTypes.params(47), CharacteristicTypes.params(48), CharacteristicTypes.params(49) -> {
                        // No feature for these types
                    }
                    CharacteristicTypes.params(50) -> {
                        // Viager
                        val value = resources.getString(R.string.viager)
                        val item = Feature(R.drawable.ic_characteristic_viager, value)
                        features.add(item)
                    }
                }
            } catch (e: NumberFormatException) {
                // Only NumberFormatException is caught; it is logged with the characteristic's
                // fields and the loop moves on. Any other exception leaves buildFeatures.
                Logger.logger.logError(e, "getCharacteristics(...) -> Type ${it.type}, formattedText ${it.formattedText}, value ${it.value}")
            }
        }

        // When both values are known, floor comes first and floors second in the format, so
        // floor=2 and floors=3 gives the "2 sur 3" text. When only floors is known, the plural
        // étages label is used. When only floor is known, no floor feature is added. A real value
        // of -1 cannot be told apart from a missing one.
        if (floors != -1 && floor != -1) {
            // Étage 2 sur 3
            val value = String.format(resources.getString(R.string.étage_x_sur_x), floor, floors)
            val item = Feature(R.drawable.ic_characteristic_floor, value)
            features.add(item)
        } else if (floors != -1) {
            // Nombre d'étage
            //TODO: handle the case if it is a building vs the floors of an appartment
            val value = resources.getQuantityString(R.plurals.pluriel_étages, floors , floors)
            val item = Feature(R.drawable.ic_characteristic_floor, value)
            features.add(item)
        }

        return features
    }


    /**
     * Helpers functions to translate value to readable text
     */
    fun getHeatingLabel(value: String?, resources: Resources) = when (value) {
        "gas" -> resources.getString(R.string.chauffage_central_au_gaz)
        "fuel" -> resources.getString(R.string.chauffage_central_au_fuel)
        "electric" -> resources.getString(R.string.chauffage_électrique)
        "wood" -> resources.getString(R.string.chauffage_au_bois)
        "sol" -> resources.getString(R.string.chauffage_solaire)
        "geo" -> resources.getString(R.string.chauffage_par_géothermie)
        "aero" -> resources.getString(R.string.chauffage_par_aérothermie)
        "col" -> resources.getString(R.string.chauffage_collectif)
        "none" -> resources.getString(R.string.pas_de_chauffage)
        else -> "null"
    }

    /**
     * Land surface label: hectares from 10 000 m², square meters below
     */
    fun getLandSurfaceLabel(value: String?, resources: Resources): String {
        // toInt throws on a non-integer string. A null value skips both hectare branches and
        // reaches the square-metre format with a null number.
        val surface = value?.toInt()
        if (surface != null) {
            // Above 10000 m² the area is turned into hectares: 20000 gives 2.0, a whole number, so
            // it uses the plain hectare string. 15000 gives 1.5, which uses the plural resource
            // with the square-metre count 15000 as the quantity and the hectares as the argument.
            if (surface > 10000) {
                val hectares = surface * 0.0001
                return if (hectares == Math.floor(hectares)) {
                    String.format(resources.getString(R.string.x_hectares_de_terrain), hectares)
                } else {
                    resources.getQuantityString(R.plurals.pluriel_hectares_de_terrain, surface, hectares)
                }
            }
            // Exactly 10000 m² is shown as one hectare, with quantity 1 and the value 1f.
            if (surface == 10000) {
                return resources.getQuantityString(R.plurals.pluriel_hectares_de_terrain, 1, 1f)
            }
        }
        // Areas under 10000 m², and null, are shown in square metres through
        // AppUtils.formatNumber.
        return String.format(resources.getString(R.string.x_m2_de_terrain), AppUtils.formatNumber(surface))
    }

    /**
     * Maps the three string codes to condition labels; any other code, including null, takes the
     * else branch.
     */
    fun getStructureQualityLabel(value: String?, resources: Resources) = when (value) {
        "0" -> resources.getString(R.string.structure_extérieur_en_bon_état)
        "1" -> resources.getString(R.string.structure_extérieur_à_rafraîchir)
        "2" -> resources.getString(R.string.structure_extérieur_à_restaurer)
        else -> "null"
    }

    /**
     * Append the label in parentheses
     * - If text already has parentheses, it is returned unchanged: "Location (Appartement)" + "Maison" → "Location (Appartement)"
     * - If text has no parentheses: "Location" + "Garage" → "Location (Garage)"
     */
    fun appendInParentheses(body: String?, label: String?): String? {
        // A null body always gives null, whatever the label is.
        if (body == null) {
            return null
        } else if (label != null && label.isNotBlank() && !body.contains("(")) {
            // A "(" anywhere in the body blocks the append, and a null or blank label leaves the
            // body unchanged. For example, "Location" with "Garage" gives "Location (Garage)".
            return "$body ($label)"
        }

        return body
    }

    /**
     * Choose the label list or the body list, falling back to a list holding only the body
     */
    fun chooseStringList(body: String?, bodyList: List<String>?, labelList: List<String>?, shouldUseLabelList: Boolean): List<String>? {
        // The flag decides which list may be used, and there is no cross fallback. With
        // shouldUseLabelList true and empty labels, a non-empty bodyList is still ignored and
        // listOf(body) comes back.
        if (shouldUseLabelList) {
            // Use labels if available
            if (labelList != null && labelList.isNotEmpty()) {
                return labelList
            }

            // A null body becomes a one-element list holding an empty string, so this method never
            // actually returns null.
            return listOf(body ?: "")
        }

        // Use body if no labels available
        if (bodyList != null && bodyList.isNotEmpty()) {
            return bodyList
        }

        return listOf(body ?: "")
    }


    /**
     * Get formatted price per square meter for display
     * Returns null if surface characteristic is missing
     */
    fun getPricePerSquareMeter(resources: Resources, advert: Advert): String? {
        // Takes the first characteristic whose raw type is 0 or 9, compared as plain numbers, not
        // through CharacteristicTypes. With no match the method returns null before the price is
        // read.
        val surface = advert.characteristics?.firstOrNull(
            { it.type == 0 || it.type == 9 }
        )
            ?: return null

        val price = advert.price
        // No exception is caught here, so a non-integer surface string makes toInt throw
        // NumberFormatException to the caller.
        val surfaceValue = surface.value?.toInt()

        // Calculate price per square meter
        val pricePerSquareMeter = if ((price != null) && (price > 0) && (surfaceValue != null) && (surfaceValue > 0)) {
            // Both operands must be positive, so a zero surface never reaches the division. A
            // missing or non-positive price or surface gives null.
            price / surfaceValue
        } else {
            null
        }

        return pricePerSquareMeter?.let {
            // The ratio is formatted with AppUtils.formatNumber and put into the euros-per-m²
            // string.
            String.format(resources.getString(R.string.x_euros_m2), AppUtils.formatNumber(it))
        }
    }

    /**
     * Compute the percentage difference relative to [currentEUR].
     * Uses [previousEUR] if currency == "EUR", otherwise [currentGBP].
     */
    fun computeDiscountPercent(
        currency: String?,
        previousEUR: Int,
        currentEUR: Int,
        currentGBP: Int
    ): Long {
        // With "EUR" the difference is previous minus current. With any other currency, including
        // null, it is currentGBP minus currentEUR. Both are widened to Long after the Int
        // subtraction.
        val diff = if (currency == "EUR") {
            (previousEUR - currentEUR).toLong()
        } else {
            (currentGBP - currentEUR).toLong()
        }
        // Multiplying by 100 before dividing keeps the integer precision, and the result is
        // truncated toward zero. For example, 250000 and 200000 in EUR give 50000·100/200000 = 25.
        // A currentEUR of 0 throws ArithmeticException.
        return diff * 100L / currentEUR
    }

    /**
     * Human-readable label:
     *  - "Voir sur X.displayName()" if sourceName is non-blank and not "null"
     *  - otherwise "Voir sur le site de particuliers"
     */
    fun getViewOnSiteLabel(resources: Resources, sourceName: String?): String {
        // The literal text "null" is treated like a missing name, so it also gets the generic
        // private-seller label.
        return if (sourceName.isNullOrBlank() || sourceName == "null") {
            resources.getString(R.string.voir_sur_le_site_de_particuliers)
        } else {
            // The source name goes through displayName before it fills the voir_sur_x format.
            resources.getString(R.string.voir_sur_x)
                .format(sourceName.displayName())
        }
    }


    /**
     * Same rule as getViewOnSiteLabel: null, blank or "null" gives the generic label, and any
     * other name is formatted after displayName.
     */
    fun getConsultOnSiteLabel(resources: Resources, sourceName: String?): String {
        return if (sourceName.isNullOrBlank() || sourceName == "null") {
            resources.getString(R.string.consulter_sur_le_site_de_particuliers)
        } else {
            resources.getString(R.string.consulter_sur_x).format(sourceName.displayName())
        }
    }

    /**
     * Open contact form.
     * INTERACTION: Display contact form
     */
    fun openContactForm(useHorizontalAnimation: Boolean,
                        containerId: Int,
                        manager: FragmentManager,
                        advert: Advert,
                        advertHasNoAgencyId: Boolean?,
                        advertEmail: String? = null,
                        contactOption: Boolean? = false) {
        // Track the click
        AnalyticsTracker.defaultInstance.trackEvent(AnalyticsEvent.CLICK_MESSAGE, AnalyticsTracker.defaultInstance.createAdvertBundle(advert))

        // The flag chooses between slide-up/slide-down animations and no transition. Both branches
        // add rather than replace, so the screen underneath stays, and they push a back-stack
        // entry named after ContactFragment so Back removes the form. The advert reaches the
        // fragment as a Gson JSON string.
        if (useHorizontalAnimation) {
            manager.commit {
                setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down)
                add(containerId, ContactFragment.newInstance(Gson().toJson(advert), advertHasNoAgencyId, advertEmail, contactOption), ContactFragment::class.simpleName)
                addToBackStack(ContactFragment::class.simpleName)
            }
        } else {
            manager.commit {
                setTransition(TRANSIT_NONE)
                add(containerId, ContactFragment.newInstance(Gson().toJson(advert), advertHasNoAgencyId, advertEmail, contactOption), ContactFragment::class.simpleName)
                addToBackStack(ContactFragment::class.simpleName)
            }
        }
    }

    /**
     * Open advert page, testDefaultPlatform = testDefaultPlatform.
     * INTERACTION: Display advert page
     */
    fun showAdvertPage(resources: Resources, fragmentManager: FragmentManager, advert: Advert, testDefaultPlatform: Boolean?) {
        // The web view is always added into R.id.fragmentContainerViewMain with slide animations
        // and its own back-stack entry. The advert is passed as JSON together with the annonce
        // title, its sourceUrl and true.
        fragmentManager.commit {
            setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down)
            add(
                R.id.fragmentContainerViewMain, WebViewFragment.newInstance(Gson().toJson(advert), resources.getString(R.string.annonce), advert.sourceUrl, true, testDefaultPlatform), WebViewFragment::class.simpleName
            )
            addToBackStack(WebViewFragment::class.simpleName)
        }
    }

    /**
     * Open advert page, testDefaultPlatform = testDefaultPlatform.
     * INTERACTION: Display advert page
     */
    fun showAdvertPageByUrl(resources: Resources, manager: FragmentManager, url: String?, testDefaultPlatform: Boolean? = false) {
        // Works like showAdvertPage, but with no advert JSON, an explicit URL, false, and null
        // followed by the flag in newInstance's argument list.
        manager.commit {
            setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down)
            add(
                R.id.fragmentContainerViewMain, WebViewFragment.newInstance(null, resources.getString(R.string.annonce), url, false, null, testDefaultPlatform), WebViewFragment::class.simpleName
            )
            addToBackStack(WebViewFragment::class.simpleName)
        }
    }

    /**
     * Determine whether the user can contact the person on the button
     * based on whether the account is reachable and whether it hides its contact info
     */
    fun canContact(shouldHide: Boolean, isAccountReachable: Boolean?, hasHiddenContactInfo: Boolean?, phone: String?, sellerType: String?): Boolean {
        // 1. If hidden or the phone is blank, quit
        if (shouldHide || phone == null || phone.isBlank()) return false

        // Only the exact string "agency" counts as an agency; "private", "private_portal", null
        // and every other value take the non-agency rule. An agency needs isAccountReachable to be
        // true, and a non-agency needs hasHiddenContactInfo to be false, so null gives false in
        // both cases. For example, a non-blank phone, sellerType "private" and
        // hasHiddenContactInfo=false returns true.
        val isAgency = (sellerType == "agency")
        // 2. Handle the case based on the reachability and the hidden contact info
        return when {
            // 3. It is an agency
            isAgency -> isAccountReachable == true
            // 4. It is not an agency
            !isAgency -> hasHiddenContactInfo == false
            // 5. Default, quit
            else -> false
        }
    }

    /**
     * Determine whether this flavor uses the url and the url is set
     */
    fun isPlatformUrl(url: String?) = (BuildConfig.FLAVOR == "homeplatform" && (url != null && url.isNotBlank() && url != "null"))

    /** A source URL worth a link: set, not blank and not the text "null". */
    fun isValidSourceUrl(url: String?) = url != null && url.isNotBlank() && url != "null"

}
