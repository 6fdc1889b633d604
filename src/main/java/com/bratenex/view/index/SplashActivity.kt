/*
 * Chooses and starts the screen that follows the splash, after seeding a default search
 * configuration and recording analytics user properties. Without a stored identity token,
 * MainActivity opens after two seconds. With a token, the launching URI is checked for a search
 * query, a registered-visitor screen or an advert link; if none of these handles the launch,
 * notification extras are read to build an alert intent. A search-query link goes through two
 * observed results: the decoded configuration reaches startPostDeepLinking, which may request
 * locations by id, and the location result then triggers openMainWithFragment.
 */
package com.bratenex.view.index

import account.AccountMainFragment
import alerts.AlertsViewPagerFragment
import analytics.tracking.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import app.base.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.torvavan.common.model.deeplinking.Criteria
import com.torvavan.common.model.search.SearchConfiguration
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.handlePropertySearchUpdate
import com.torvavan.common.model.search.setListCriteria
import com.torvavan.common.model.search.setSearchConfiguration
import app.favorites.ui.FavoritesMainFragment
import advert.list.ListingMainFragment
import logging.Logger
import app.util.AppPrefs
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.torvavan.common.model.ApiModel
import network.Resource
import app.utils.AppUtils
import app.referrer.InstallReferrerHelper as UtmInfoCollector
import viewmodel.AlertIntentHelper
import viewmodel.DeepLinkingViewModel
import viewmodel.LocationViewModel
import viewmodel.SearchLocationHelper
import viewmodel.SearchSummaryViewModel
import java.util.Locale

class SplashActivity : BaseActivity() {

    companion object {
        /**
         * Passed to overridePendingTransition as both the enter and exit resource; 0 means no
         * animation is played.
         */
        const val NO_ANIMATION = 0
    }

    /**
     * Each view model is created lazily and scoped to this activity; only deepLinkViewModel and
     * listingViewModel are observed, in onCreate.
     */
    private val intentViewModel: AlertIntentHelper by viewModels()
    private val deepLinkViewModel: DeepLinkingViewModel by viewModels()
    private val listingViewModel: LocationViewModel by viewModels()
    private val searchCriteriaViewModel: SearchSummaryViewModel by viewModels()
    private val startupViewModel: SearchLocationHelper by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The UTM collector is built only while no UTM info string is stored, so it keeps running
        // on each launch until that preference is written.
        if (AppPrefs.PrefKey.PREFS_UTM_INFOS.getString() == null)
            UtmInfoCollector(this@SplashActivity)

        val configModel = SearchConfigurationModel.getInstance().value
        // The configuration is seeded only when the model or its configuration is missing; only
        // the country is set, from detectCountryIso, so an existing configuration is never
        // overwritten here.
        if (configModel == null || configModel.searchConfiguration == null) {
            SearchConfigurationModel.getInstance().setSearchConfiguration(
                SearchConfiguration(countryId = AppUtils.detectCountryIso(applicationContext))
            )
            Logger.logger.debug("SearchConfiguration initialization for the first time")
            Logger.logger.warning(
                "cultureId: ${
                    SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId
                } - countryId: ${
                    SearchConfigurationModel.getInstance().value?.searchConfiguration?.countryId
                }"
            )
        }

        // The "is_tablet" property reports the result of isLandscape, sent as the string "true" or
        // "false".
        val isTablet = AppUtils.isLandscape(this@SplashActivity)
        AnalyticsTracker.getInstance().analytics.setUserProperty(
            "user_language",
            Locale.getDefault().language
        )
        AnalyticsTracker.getInstance().analytics.setUserProperty(
            "is_tablet",
            isTablet.toString()
        )
        // Falls back to the device language when the configuration has no culture id, and the
        // country falls back to "unknown" below.
        AnalyticsTracker.getInstance().analytics.setUserProperty(
            "culture_id",
            SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId
                ?: AppUtils.getDeviceLanguage()
        )
        AnalyticsTracker.getInstance().analytics.setUserProperty(
            "country_id",
            SearchConfigurationModel.getInstance().value?.searchConfiguration?.countryId
                ?: "unknown"
        )

        // Both observers are registered before any decode or location request is made, so their
        // results are delivered to this activity.
        deepLinkViewModel.searchConfig.observe(this) {
            startPostDeepLinking(it)
        }
        listingViewModel.locationsByIdsResult.observe(
            this
        ) { openMainWithFragment() }

        val token = AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.getString()
        // Without a token, neither the URI nor the notification extras are read, and MainActivity
        // opens after a fixed 2000 ms delay.
        if (token.isNullOrBlank()) {
            Handler(Looper.getMainLooper()).postDelayed({
                openMain()
            }, 2000)
        } else {
            // Records which branch handled the launch: 3 for a search query, 2 for an advert link,
            // 1 for a registered-visitor screen. It stays 4 if nothing matched, and only 4 lets
            // the notification extras below be read.
            var settingSearch = 4
            intent.data?.let { uri ->
                val params = uri.pathSegments
                val basePath = uri.path
                val lastPath = uri.lastPathSegment
                val query = uri.query
                // The host defaults to "unknown" and is passed both to analytics and to the
                // deep-link calls.
                val host = uri.host ?: "unknown"
                Logger.logger.info("deep path params: $params")
                Logger.logger.info("deep path: $basePath")
                Logger.logger.info("lastPathSegment: $lastPath")
                Logger.logger.info("query: $query")
                Logger.logger.info("host: $host")
                basePath?.let { path ->

                    if (!query.isNullOrBlank() && query.contains("searchQuery=")) {
                        // Any query containing "searchQuery=" takes this branch, e.g.
                        // "a=1&searchQuery=abc" as well as "searchQuery=abc".
                        Firebase.analytics.logEvent("deep_linking") {
                            param("host", host)
                            param("type", "listing")
                        }
                        if ("northfield" == "westbrook") {
                            Adjust.trackEvent(AdjustEvent("u7mi6p"))
                        }
                        // The text after the first "searchQuery=" up to the next "&" becomes the
                        // criteria, e.g. "searchQuery=abc&x=1" yields "abc".
                        val criteria =
                            Criteria(query.substringAfter("searchQuery=").substringBefore("&"))
                        // The decoded result arrives later through the searchConfig observer,
                        // which calls startPostDeepLinking.
                        deepLinkViewModel.decodeSearch(criteria)
                        settingSearch = 3
                    } else if (path.contains("RegisteredVisitor")) {
                        // Segment matching ignores case, so "alerts" and "ALERTS" both match.
                        // "Contacts" and any unknown segment leave settingSearch at 4, so the
                        // extras are still read.
                        lastPath?.let {
                            when {
                                it.equals("Alerts", true) -> {
                                    deepLinkViewModel.openDeepLink(
                                        this@SplashActivity,
                                        host,
                                        "alerts",
                                        AlertsViewPagerFragment::class.java.name
                                    )
                                    settingSearch = 1
                                }

                                it.equals("Profile", true) -> {
                                    deepLinkViewModel.openDeepLink(
                                        this@SplashActivity,
                                        host,
                                        "profile",
                                        AccountMainFragment::class.java.name
                                    )
                                    settingSearch = 1
                                }

                                it.equals("Favorites", true) -> {
                                    deepLinkViewModel.openDeepLink(
                                        this@SplashActivity,
                                        host,
                                        "favorites",
                                        FavoritesMainFragment::class.java.name
                                    )
                                    settingSearch = 1
                                }

                                it.equals("Contacts", true) -> {
                                    // contact links open no screen
                                }
                            }
                        }
                    } else {
                        if ("northfield" == "westbrook") {
                            if (path.contains("property") && !lastPath.isNullOrBlank()) {
                                deepLinkViewModel.openAdvertDeepLink(this@SplashActivity, host, lastPath)
                                settingSearch = 2
                            }
                        } else {
                            if (path.contains("properties") && lastPath != null && lastPath.contains(
                                    ".htm"
                                )
                            ) {
                                // A path like ".../properties/12345.htm" opens the advert with id
                                // "12345".
                                deepLinkViewModel.openAdvertDeepLink(
                                    this@SplashActivity,
                                    host,
                                    lastPath.removeSuffix(".htm")
                                )
                                settingSearch = 2
                            }
                        }
                    }
                }

            }

            if (settingSearch == 4) {
                var category = ""
                var adverts = ""
                var criteria = ""
                var alert = ""
                var creationDate = ""
                // This local intent shadows the activity's intent property, which is why the
                // extras are read through this.intent. The block yields an alert Intent, or null
                // when there are no extras or no category matches.
                val intent = this.intent.extras?.let {
                    for (key in it.keySet()) {
                        Logger.logger.debug("key: $key - value: ${it.get(key)}")
                        // Only these five keys are kept, each value cast to String; any other key
                        // is only logged.
                        when (key) {
                            "adverts" -> {
                                adverts = it.get(key) as String
                            }
                            "category" -> {
                                category = it.get(key) as String
                            }
                            "alert" -> {
                                alert = it.get(key) as String
                            }
                            "creationDate" -> {
                                creationDate = it.get(key) as String
                            }
                            "criteria" -> {
                                criteria = it.get(key) as String
                            }
                        }
                    }

                    when {
                        // "NewAdvert" and "PriceChanged" are handled the same way. All four values
                        // must be non-blank, and only the first id of a comma-separated list is
                        // used, e.g. "12,34" gives "12".
                        category == "NewAdvert" -> {
                            if (adverts.isNotBlank() && criteria.isNotBlank() && alert.isNotBlank() && creationDate.isNotBlank()) {
                                intentViewModel.buildAlertIntent(
                                    this@SplashActivity,
                                    adverts.substringBefore(","),
                                    criteria,
                                    alert.toInt(),
                                    creationDate.toInt()
                                )
                            } else {
                                null
                            }
                        }
                        category == "PriceChanged" -> {
                            if (adverts.isNotBlank() && criteria.isNotBlank() && alert.isNotBlank() && creationDate.isNotBlank()) {
                                intentViewModel.buildAlertIntent(
                                    this@SplashActivity,
                                    adverts.substringBefore(","),
                                    criteria,
                                    alert.toInt(),
                                    creationDate.toInt()
                                )
                            } else {
                                null
                            }
                        }
                        else -> null
                    }
                }

                // When no alert intent was built, newIntent is asked after 2000 ms. If it also
                // returns null, nothing is started and this activity stays open.
                if (intent == null) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        intentViewModel.newIntent()?.let {
                            startActivity(it)
                            finish()
                        }
                    }, 2000)

                } else {
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * This is a plain launch with no extras. finish removes the splash from the back stack.
     */
    fun openMain() {
        val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
        startActivity(mainIntent)
        finish()
    }

    /**
     * Reached either directly from startPostDeepLinking or through the locationsByIdsResult
     * observer. SearchConfigurationModel must hold a value here because it is read with !!.
     */
    fun openMainWithFragment() {
        startupViewModel.refreshLocations(this@SplashActivity)
        val criteriasList =
            searchCriteriaViewModel.getFeatureLabels(
                resources,
                SearchConfigurationModel.getInstance().value!!
            )
        // The feature labels are stored in the shared model before the property-search update is
        // run on it.
        SearchConfigurationModel.getInstance().setListCriteria(criteriasList)
        SearchConfigurationModel.getInstance().handlePropertySearchUpdate(this)
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        // The "fragment" extra carries the listing fragment's qualified class name, and the switch
        // to MainActivity plays no transition animation.
        intent.putExtra("fragment", ListingMainFragment::class.qualifiedName)
        this@SplashActivity.startActivity(intent)
        overridePendingTransition(NO_ANIMATION, NO_ANIMATION)
        finish()
    }

    private fun startPostDeepLinking(result: Resource<ApiModel<SearchConfigurationModel>>) {
        // A failed decode leaves the configuration unchanged and opens the listing.
        val data = (result as? Resource.Success)?.data?.result
        data?.let { SearchConfigurationModel.getInstance().setSearchConfiguration(it.searchConfiguration) }
        // No location ids means no location lookup is needed, so the listing opens at once.
        data?.searchConfiguration?.locationsIds?.takeIf { it.isNotEmpty() }?.let {
            // The lookup's result comes back through the locationsByIdsResult observer registered
            // in onCreate, which then calls openMainWithFragment.
            listingViewModel.doLocationsByIds(this@SplashActivity, it)
        } ?: run {
            openMainWithFragment()
        }
    }


}
