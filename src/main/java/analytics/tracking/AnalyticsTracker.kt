/*
 * Turns adverts, search configurations and created alerts into Firebase Analytics parameter
 * bundles, and logs events with them. The build methods only fill a Bundle. trackEvent and
 * trackAlertCreated send one, first creating the FirebaseAnalytics instance kept in
 * AnalyticsHolder if it is still null. The members near the end forward to these methods under
 * other names, and the ones taking a nullable configuration return an empty Bundle when it is
 * null.
 */
package analytics.tracking

import analytics.AnalyticsHolder
import android.content.res.Resources
import android.os.Bundle
import app.common.AnalyticsEvent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import firebase.AppInstance
import viewmodel.SearchSummaryViewModel

object AnalyticsTracker {

    /**
     * A null advert gives an empty Bundle. Otherwise all six keys are written, and any of them may
     * hold null; for example, advert_listing is null when the advert has no agency account.
     */
    fun buildAdvertBundle(advert: Advert?): Bundle {
        return Bundle().apply {
            advert?.let {
                putString("advert_id", it.id)
                putString("advert_publication_date", it.publicationDate)
                putString("advert_country", it.countryId)
                putString("advert_language", it.mainLanguage)
                putString("advert_listing", it.agencyAccount?.accountType)
                putString("advert_type", it.type)
            }
        }
    }

    /**
     * Every value is stored as a String, so the six min/max pairs go out as text through toString.
     * isMobile picks the source of locations and criteria: either the model's own
     * searchConfiguration and listCriteria, or the passed locations and the summary view model's
     * feature labels.
     */
    fun buildSearchBundle(
        resources: Resources,
        searchConfigurationModel: SearchConfigurationModel,
        isMobile: Boolean,
        locations: List<Location>? = null,
        summaryViewModel: SearchSummaryViewModel? = null
    ): Bundle {
        val searchBundle = Bundle()
        searchBundle.putString("budget_min", searchConfigurationModel.budgetMin.toString())
        searchBundle.putString("budget_max", searchConfigurationModel.budgetMax.toString())
        searchBundle.putString("surface_min", searchConfigurationModel.surfaceMin.toString())
        searchBundle.putString("surface_max", searchConfigurationModel.surfaceMax.toString())
        searchBundle.putString(
            "land_surface_min",
            searchConfigurationModel.landSurfaceMin.toString()
        )
        searchBundle.putString(
            "land_surface_max",
            searchConfigurationModel.landSurfaceMax.toString()
        )
        searchBundle.putString("room_min", searchConfigurationModel.roomMin.toString())
        searchBundle.putString("room_max", searchConfigurationModel.roomMax.toString())
        searchBundle.putString("bedroom_min", searchConfigurationModel.bedroomMin.toString())
        searchBundle.putString("bedroom_max", searchConfigurationModel.bedroomMax.toString())
        // Both of these values are null when the model has no searchConfiguration.
        searchBundle.putString("sort_order", searchConfigurationModel.searchConfiguration?.sortOrder)
        searchBundle.putString(
            "advert_type",
            searchConfigurationModel.searchConfiguration?.advertType
        )

        // Each set flag adds a label from resources, so the value follows the device language and
        // the fixed flag order. For example, house plus land gives the house label, then ", ",
        // then the land label. With no flag set, or habitationTypes null, takeIf turns the empty
        // list into a null value rather than "".
        val habitationTypes = searchConfigurationModel.habitationTypes
        val properties = mutableListOf<String>()
        if (habitationTypes != null) {
            if (habitationTypes.house) properties.add(resources.getString(R.string.maison))
            if (habitationTypes.appartement) properties.add(resources.getString(R.string.appartement))
            if (habitationTypes.land) properties.add(resources.getString(R.string.terrain))
            if (habitationTypes.business) properties.add(resources.getString(R.string.local_commercial))
            if (habitationTypes.parking) properties.add(resources.getString(R.string.parking))
            if (habitationTypes.building) properties.add(resources.getString(R.string.immeuble))
        }
        searchBundle.putString("property_type", properties.takeIf { it.isNotEmpty() }?.joinToString(", "))

        if (isMobile) {
            // On this path, locations is always a string, "" when there are none, while criteria
            // is null when listCriteria is empty.
            searchBundle.putString(
                "locations",
                joinLocationNames(searchConfigurationModel.searchConfiguration?.locations)
            )
            searchBundle.putString(
                "criteria",
                searchConfigurationModel.listCriteria.takeIf { it.isNotEmpty() }
                    ?.joinToString(", ")
            )
        } else {
            // criteria is null when summaryViewModel is null. None of the callers in this object
            // pass one, so their calls leave it null on this branch.
            searchBundle.putString(
                "locations",
                joinLocationNames(locations?.toList())
            )
            searchBundle.putString(
                "criteria",
                summaryViewModel?.getFeatureLabels(resources, searchConfigurationModel)?.joinToString(", ")
            )
        }

        return searchBundle
    }

    /**
     * A null list gives "". A location without a label still adds an empty entry: labels "A",
     * null, "B" give "A, , B".
     */
    fun joinLocationNames(locations: List<Location>?): String {
        val names = mutableListOf<String>()
        locations?.forEach { location ->
            names.add(location.label.orEmpty())
        }
        return names.joinToString(", ")
    }

    /**
     * The Firebase event is logged under event.eventName, while the Adjust event is built from
     * event.trackingId.
     */
    fun trackEvent(
        event: AnalyticsEvent,
        bundle: Bundle
    ) {
        // Double-checked creation. The outer check skips the lock once the instance exists, and
        // the inner re-check stops a thread that waited on AnalyticsHolder.LOCK from replacing an
        // instance another thread just stored.
        if (AnalyticsHolder.analytics == null) {
            synchronized(AnalyticsHolder.LOCK) {
                if (AnalyticsHolder.analytics == null) {
                    val firebaseApp = AppInstance.getInstance()
                    firebaseApp.checkNotDeleted()
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
                }
            }
        }
        // The !! depends on the block above having stored an instance, and throws if the holder is
        // still null here.
        val analytics = AnalyticsHolder.analytics!!
        analytics.logEvent(event.eventName, bundle)
        // Adjust tracking only runs in the "bratenex" flavor
        if ("greenacres" == "bratenex") {
            Adjust.trackEvent(
                AdjustEvent(
                    event.trackingId
                )
            )
        }
    }

    /**
     * Writes into the caller's Bundle, so that object keeps these keys afterwards. It is logged
     * under the fixed name "create_alert", not an AnalyticsEvent.
     */
    fun trackAlertCreated(bundle: Bundle, alert: CreateAlert, isOnBoarding: Boolean, isMobile: Boolean) {
        bundle.putString("from_onboarding", if (isOnBoarding) "yes" else "no")
        // from_alerts follows isMobile, not any property of the alert.
        bundle.putString("from_alerts", if (isMobile) "yes" else "no")
        // firstOrNull yields null when no trigger has a periodicity other than 1,
        // and that case is then reported as "1".
        val trigger = alert.triggers.firstOrNull { it.periodicity != 1 }

        // For example, triggers with periodicities 1, 7 and 30 report "7", the first one that is
        // not 1.
        bundle.putString(
            "alert_periodicity",
            (trigger?.periodicity ?: 1).toString()
        )

        // Push and mail are checked separately. An alert with both media reports "yes" twice, and
        // an empty trigger list reports "no" twice.
        bundle.putString(
            "alert_push",
            if (alert.triggers.any { it.medium == "push" }) "yes" else "no"
        )

        bundle.putString(
            "alert_mail",
            if (alert.triggers.any { it.medium == "mail" }) "yes" else "no"
        )

        // The same lazy creation as in trackEvent; changes to one should be matched in the other.
        if (AnalyticsHolder.analytics == null) {
            synchronized(AnalyticsHolder.LOCK) {
                if (AnalyticsHolder.analytics == null) {
                    val firebaseApp = AppInstance.getInstance()
                    firebaseApp.checkNotDeleted()
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
                }
            }
        }
        val analytics = AnalyticsHolder.analytics!!
        analytics.logEvent("create_alert", bundle)
        // Adjust tracking only runs in the "bratenex" flavor
        if ("greenacres" == "bratenex") {
            Adjust.trackEvent(
                AdjustEvent(
                    "ADJUST_EVENT_TOKEN"
                )
            )
        }
    }

    /**
     * instance, defaultInstance and getInstance all return this same object, exposed as fields and
     * a static method for Java callers.
     */
    @JvmField val instance = this
    @JvmField val defaultInstance = this

    @JvmStatic fun getInstance() = this

    /**
     * This property gets its instance from AnalyticsHolder.getAnalytics, not from the
     * double-checked block used by the tracking methods.
     */
    val analytics: FirebaseAnalytics get() = AnalyticsHolder.getAnalytics(null)

    /**
     * Both are aliases that log exactly as trackEvent does.
     */
    fun logEvent(event: AnalyticsEvent, bundle: Bundle) = trackEvent(event, bundle)
    fun track(event: AnalyticsEvent, bundle: Bundle) = trackEvent(event, bundle)

    fun createAdvertBundle(advert: Advert?) = buildAdvertBundle(advert)
    fun getAdvertBundle(advert: Advert?) = buildAdvertBundle(advert)

    // A missing configuration gives an empty bundle.
    fun createSearchBundle(resources: Resources, searchConfiguration: SearchConfigurationModel?, isFromSearchForm: Boolean) =
        searchConfiguration?.let { buildSearchBundle(resources, it, isFromSearchForm) } ?: Bundle()
    /**
     * Both only return the bundle built by createSearchBundle; neither logs an event.
     */
    fun getSearchBundle(resources: Resources, searchConfiguration: SearchConfigurationModel?, isMobile: Boolean) =
        createSearchBundle(resources, searchConfiguration, isMobile)
    fun trackOnboardingAlert(resources: Resources, searchConfiguration: SearchConfigurationModel?, isMobile: Boolean) =
        createSearchBundle(resources, searchConfiguration, isMobile)
    /**
     * Passes locations but no summary view model, so when isMobile is false the location names
     * come from this list and criteria is null.
     */
    fun buildAlertParams(resources: Resources, searchConfiguration: SearchConfigurationModel?, isMobile: Boolean, locations: List<Location>?, source: Any?) =
        searchConfiguration?.let { buildSearchBundle(resources, it, isMobile, locations) } ?: Bundle()

    /**
     * Alias for trackAlertCreated with the same side effect on the passed bundle.
     */
    fun trackAlertCreation(bundle: Bundle, alert: CreateAlert, isOnBoarding: Boolean, isMobile: Boolean) =
        trackAlertCreated(bundle, alert, isOnBoarding, isMobile)

    /**
     * Reads the current value held by SearchConfigurationModel.getInstance(), takes the mobile
     * path because it passes true, and logs an empty bundle when that value is null.
     */
    fun startViewFiltersEvent(resources: Resources) = analytics.logEvent(
        "view_filters",
        createSearchBundle(resources, SearchConfigurationModel.getInstance().value, true)
    )
}
