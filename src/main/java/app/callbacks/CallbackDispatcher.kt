/*
 * Routes callbacks from Play Services tasks, the activity-result API and LiveData to one of many
 * screens, using one class for all of them. Each instance holds a target object and an integer
 * kind. onFailure and onChanged branch on kind, while onActivityResult and onComplete ignore it
 * and always cast the target to a single type. The same kind number stands for different targets
 * in different methods; for example, 10 is TripTimeAddressesFragment in onFailure but
 * PasswordOnboardingFragment in onChanged. A target that does not match the branch fails with
 * ClassCastException at the cast. Shared state is read and written through the
 * SearchConfigurationModel singleton, AppPrefs keys and the lazily created analytics instance in
 * AnalyticsHolder.
 */
package app.callbacks

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.misatix.LendingResponse
import com.torvavan.common.model.device.Device
import com.torvavan.common.model.location.LocationResponse
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.SearchResultsResponse
import com.torvavan.common.model.search.setSearchConfigurationModel
import com.torvavan.common.model.visitor.VisitorResponse
import com.torvavan.common.utils.extensions.hide
import com.torvavan.greenacres.R
import com.twilio.voice.ConnectOptions
import com.twilio.voice.Voice
import com.bratenex.view.index.MainActivity

import java.io.IOException

import onboarding.tripTime.AddressSearchFragment
import advert.detail.AdvertFragment
import alerts.AlertsFragment2
import app.account.ClickDispatcher2
import contact.ContactFragment
import drawzone.DrawZoneMapFragment
import app.common.AnalyticsEvent
import app.filters.MainFiltersFragment
import advert.list.ListingFragment
import listing.ListingReloadListener
import listing.ListingRetryListener
import app.onboarding.PlacesFilterFragment
import app.util.AppPrefs
import app.advert.AdvertPrettoFragment
import network.Resource
import app.onboarding2.LoginFragment as LoginOnboardingFragment
import app.onboarding2.OnboardingCodeFragment
import app.onboarding2.PasswordOnboardingFragment
import analytics.tracking.AnalyticsTracker
import filters.triptime.TripTimeAddressesFragment
import app.feedback.TwilioFragment
import helpers.showMessage
import app.utils.AppUtils.Companion.formatNumber as formatNumbers
import app.utils.AppUtils.Companion.getDeviceLanguage as getDefaultLanguage
import onboarding.LoginCodeVerificationFragment
import viewmodel.DeviceViewModel
import analytics.AnalyticsHolder
import firebase.AppInstance

// Shared callback; [kind] selects which behaviour runs against [target].
class CallbackDispatcher(val target: Any, val kind: Int) :
    OnFailureListener,
    ActivityResultCallback<Any?>,
    OnCompleteListener<Any?>,
    Observer<Any?> {

    // OnFailureListener
    override fun onFailure(exception: Exception) {
        // Only kind 10 is told apart here; every other kind, including the ones that onChanged
        // maps to other screens, is treated as an address-search failure. Each branch only hides
        // the loading spinner and shows no error to the user.
        when (kind) {
            10 -> {
                // Kind 10 needs the target to be a TripTimeAddressesFragment, otherwise the cast
                // throws.
                val fragment = target as TripTimeAddressesFragment
                val progressBar = fragment.binding.progressBarLoading
                progressBar.hide()
            }
            else -> {
                // Any kind other than 10 needs the target to be an AddressSearchFragment.
                val fragment = target as AddressSearchFragment
                val progressBar = fragment.binding.progressBarLoading
                progressBar.hide()
            }
        }
    }

    /**
     * Handles the result of a single-permission request, so the result is the Boolean grant flag.
     * This method does not read kind, so any instance used here must wrap a TwilioFragment.
     */
    override fun onActivityResult(result: Any?) {
        val fragment = target as TwilioFragment
        // A null or non-Boolean result throws at this cast, so this callback must only be
        // registered for a permission-request contract.
        val isGranted = result as Boolean

        // If the grant is refused, the screen is popped instead of placing a call; see the else
        // branch below.
        if (isGranted) {
            // Without an access token nothing happens, and the user gets no message or navigation.
            fragment.token?.let { accessToken ->
                if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    // These parameters go into the voice connection. Missing values become empty
                    // strings, so the map never holds null.
                    val params = HashMap<String, String>()
                    params["PhoneNumber"] = fragment.viewModel.phoneNumberInput.value ?: ""
                    // Uses the configured culture from the search settings when one is set, and
                    // falls back to the device language otherwise.
                    params["Language"] = SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId ?: getDefaultLanguage()
                    params["AdvertId"] = fragment.viewModel.friendlyName.value ?: ""
                    params["VisitorPhoneNumber"] = AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.get<String>() ?: ""
                    // SiteId and TechnoId are constants sent the same way on every call from this
                    // app.
                    params["SiteId"] = "ga"
                    params["TechnoId"] = "app_android"
                    // The token from the fragment authorises the connection, and the params map is
                    // attached to it unchanged.
                    val connectOptions = ConnectOptions.Builder(accessToken)
                        .params(params)
                        .build()

                    // Call events go to fragment.callListener. connect may still throw
                    // SecurityException even after the check above, so the call is guarded.
                    try {
                        Voice.connect(fragment.requireContext(), connectOptions, fragment.callListener)
                    } catch (securityException: SecurityException) {
                        timber.log.Timber.e(securityException, "twilioCall(...) -> SecurityException")
                        // On SecurityException the error is logged and the microphone permission
                        // is requested again. That request comes back into this same callback, so
                        // a grant retries the call.
                        fragment.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO, null)
                    }
                }
            }
        } else {
            // A refused permission leaves the call screen by popping the activity's back stack.
            fragment.requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Every branch except kind 4 casts value to Resource and reacts to Loading, Success2 or Error.
     * States a branch does not test, such as Loading in several branches, are ignored. Any kind
     * outside 0 to 10, including negative values, falls to the AdvertPrettoFragment branch at the
     * end.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Observes the request that sends a verification code during login. Only Success2 and
            // Error are handled, so the view keeps its state while loading.
            0 -> { // LoginCodeVerificationFragment
                val fragment = target as LoginCodeVerificationFragment
                val state = value as Resource<*>

                // On success the next button is enabled, the sent-to message is filled in, the
                // send is logged with from_onboarding set to "no", and any earlier error text is
                // hidden.
                if (state is Resource.Success2) {
                    fragment.binding.buttonNextVerification.isEnabled = true

                    val textView = fragment.binding.includeCodeVerification.textViewCodeSent
                    val string = fragment.getString(R.string.renseignez_le_code_envoyé_au_x)
                    // The resource string is a format pattern, and fragment.phoneText fills its
                    // placeholder.
                    val format = String.format(string, fragment.phoneText)
                    textView.text = format

                    // logging - send_validation_code
                    // the shared analytics instance is created on first use
                    if (AnalyticsHolder.analytics == null) {
                        // Double-checked creation: the outer null test skips the lock once the
                        // instance exists, and the inner test stops a second thread from creating
                        // another one after waiting on LOCK.
                        synchronized(AnalyticsHolder.LOCK) {
                            if (AnalyticsHolder.analytics == null) {
                                val firebaseApp = AppInstance.getInstance()
                                firebaseApp.checkNotDeleted()
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
                            }
                        }
                    }
                    // The block above always assigns the field or throws, so the non-null
                    // assertion holds in this thread.
                    val analytics = AnalyticsHolder.analytics!!
                    val parameters = bundle.BundleBuilder(8)
                    parameters.putString("from_onboarding", "no")
                    // The unwrapped bundle from the builder is sent as the event parameters.
                    analytics.logEvent("send_validation_code", parameters.bundle as Bundle)

                    if ("northwind" == "contoso") {
                        val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN_VALIDATION_CODE")
                        Adjust.trackEvent(adjustEvent)
                    }
                    // The error view is hidden only after a successful send, so an error shown by
                    // an earlier failed attempt is cleared here.
                    val alertTextView = fragment.binding.includeCodeVerification.textViewErrorCode
                    alertTextView.hide()
                } else if (state is Resource.Error) {
                    // Every error first ends the resend countdown, so the user can ask again
                    // straight away.
                    fragment.resend.onFinish()
                    // Order matters: the invalid-number and too-many-requests checks come before
                    // the IOException test, so they show in the inline error view and not as a
                    // message.
                    if (state.isInvalidPhoneNumber()) {
                        fragment.binding.includeCodeVerification.textViewErrorCode.text = fragment.getString(R.string.le_numéro_doit_être_un_numéro_de_mobile)
                        fragment.binding.includeCodeVerification.textViewErrorCode.visibility = View.VISIBLE
                    } else if (state.isTooManyRequests()) {
                        fragment.binding.includeCodeVerification.textViewErrorCode.text = fragment.getString(R.string.vous_avez_atteint_le_nombre_limite_de_codes_envoyés_le_dernier_code_reçu_est_toujours_valide_et_expirera_dans_10_min)
                        fragment.binding.includeCodeVerification.textViewErrorCode.visibility = View.VISIBLE
                    } else if (state.throwable is IOException) {
                        val string = fragment.getString(R.string.veuillez_vous_connecter_au_réseau_pour_recevoir_le_sms)
                        fragment.showMessage(string)
                    } else {
                        val string = fragment.getString(R.string.un_problème_est_survenu_veuillez_réessayez_ultérieurement)
                        fragment.showMessage(string)
                    }
                }
            }
            // Observes loading of the search configuration for the advert screen. Only Success2 is
            // handled, so loading and errors cause no view change.
            1 -> { // AdvertFragment
                val fragment = target as AdvertFragment
                val state = value as Resource<*>
                timber.log.Timber.d("observer criteria - " + fragment.arguments?.getString("criteria"))

                if (state is Resource.Success2) {
                    // The cast is unchecked because of type erasure, so a payload of another
                    // ApiModel type only fails later, when result is used.
                    val apiSearchConfigurationModel = state.data as ApiModel<SearchConfigurationModel>?
                    apiSearchConfigurationModel?.result?.let { searchConfigurationModel ->
                        SearchConfigurationModel.getInstance().setSearchConfigurationModel(searchConfigurationModel)
                        // The singleton is read back after it is set. A null or empty locationsIds
                        // list goes to handleEmptyLocations, and anything else starts a location
                        // load.
                        if (SearchConfigurationModel.getInstance().value?.searchConfiguration?.locationsIds.isNullOrEmpty()) {
                            fragment.handleEmptyLocations()
                        } else {
                            val locationViewModel = fragment.locationViewModel
                            // A missing country id becomes an empty string, so loadLocations
                            // always gets non-null arguments.
                            val countryId = SearchConfigurationModel.getInstance().value?.searchConfiguration?.countryId ?: ""
                            val locationsIds = SearchConfigurationModel.getInstance().value?.searchConfiguration?.locationsIds ?: emptyList()
                            locationViewModel.loadLocations(countryId, locationsIds)
                        }
                    }
                }
            }
            // Observes the contact-form send. Loading locks the send button, and only the Error
            // branch unlocks it again.
            2 -> { // ContactFragment
                val fragment = target as ContactFragment
                val state = value as Resource<*>
                timber.log.Timber.d("observerRequestContact contact")

                // The button is disabled while the request runs, which stops a second send.
                if (state is Resource.Loading) {
                    fragment.binding.includeLayoutContactForm.progressBarContact.visibility = View.VISIBLE
                    fragment.binding.includeLayoutContactForm.buttonSendMessageContact.isEnabled = false
                } else if (state is Resource.Success2) {
                    // On success the progress bar is hidden but the send button is not re-enabled.
                    // The fragment is told first, and then the advert is recorded.
                    fragment.binding.includeLayoutContactForm.progressBarContact.hide()

                    // contacted-adverts
                    val contactedAdverts = AppPrefs.PrefKey.PREFS_CONTACTED_ADVERTS
                    // onContactSent runs before the preference is written, so its code still sees
                    // the old contacted list.
                    fragment.onContactSent()
                    // Appends the advert id to the comma-joined preference value; for example,
                    // "11,42" with advertId 57 becomes "11,42,57".
                    contactedAdverts.putString("${contactedAdverts.get<String>()},${fragment.advertId}")

                    // logging
                    AnalyticsTracker.logEvent(AnalyticsEvent.SEND_CONTACT, AnalyticsTracker.getAdvertBundle(fragment.advert))
                } else if (state is Resource.Error) {
                    // Every error hides the progress bar and re-enables the button, so the user
                    // can try again.
                    fragment.binding.includeLayoutContactForm.progressBarContact.hide()
                    fragment.binding.includeLayoutContactForm.buttonSendMessageContact.isEnabled = true
                    if (state.throwable is IOException) {
                        val string = fragment.getString(R.string.veuillez_vous_connecter_au_réseau_pour_envoyer_un_message)
                        fragment.showMessage(string)
                    } else if (state.isUnauthorized()) {
                        val string = fragment.getString(R.string.votre_session_a_expiré_veuillez_vous_reconnecter)
                        fragment.showMessage(string)
                    } else if (state.code == 404) {
                        val string = fragment.getString(R.string.une_erreur_est_produite_lors_de_envoi_du_message)
                        fragment.showMessage(string)
                        fragment.closeForm()
                    } else {
                        val string = fragment.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur)
                        fragment.showMessage(string)
                    }
                }
            }
            // Observes device registration for push notifications, and the alerts list is reloaded
            // after any finished attempt.
            3 -> { // AlertsFragment2
                val fragment = target as AlertsFragment2
                val state = value as Resource<*>
                val hasNewPushNotificationsToken = AppPrefs.PrefKey.PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN
                if (state is Resource.Success2) {
                    // A successful registration clears the new-token flag, so the same token is
                    // not registered again.
                    hasNewPushNotificationsToken.setBoolean(false)
                    timber.log.Timber.i("added a new device and now hasNewPushNotificationsToken = false")
                    fragment.loadAlerts()
                } else if (state is Resource.Error) {
                    // A conflict means the device already exists, so the flag is cleared as for a
                    // success. Other errors leave the flag unchanged.
                    if (state.isConflict()) {
                        hasNewPushNotificationsToken.setBoolean(false)
                        timber.log.Timber.i("device already existing and hasNewPushNotificationsToken = false")
                    }
                    // Alerts load whether the registration worked or not, so the screen is never
                    // left empty because of it.
                    fragment.loadAlerts()
                }
            }
            4 -> { // MainFiltersFragment
                val fragment = target as MainFiltersFragment
                // The sub-screens set isValid to true when their input passed validation (and
                // MainFiltersFragment resets it to true), so true enables the button; it stays
                // enabled when isValid has no value yet.
                fragment.binding.actionButton.isEnabled = value as Boolean? ?: true
            }
            // Observes listing search results and handles both a fresh search and a next-page
            // load; fragment.isLoadingMore tells the two apart. Success updates the title, the
            // adapter flags and the list, logs the display, and then resets isLoadingMore.
            5 -> { // ListingFragment
                val fragment = target as ListingFragment
                val state = value as Resource<*>

                timber.log.Timber.d("listing check observer $state")

                // A new request shows the main spinner and hides any earlier error layout.
                if (state is Resource.Loading) {
                    fragment.binding.progressBarListing.visibility = View.VISIBLE
                    fragment.binding.layoutErrorListing.root.hide()
                } else if (state is Resource.Success2) {
                    fragment.binding.progressBarListing.hide()
                    fragment.binding.progressBarListingBottom.hide()

                    // The count is taken before any clearing, because both the removal range and
                    // the load-more insert position depend on it.
                    val currentAdverts = fragment.listState.adverts.size

                    // A fresh search replaces the list, while a load-more keeps the old adverts
                    // and appends to them.
                    if (!fragment.isLoadingMore) {
                        fragment.listState.adverts.clear()
                        // The removed count includes the two extra adapter rows; for example, 10
                        // old adverts give a removal of 12 rows from position 0.
                        fragment.viewAdapter.notifyItemRangeRemoved(0, currentAdverts + 2)
                    }

                    (state.data as ApiModel<SearchResultsResponse>?)?.result?.let { result ->
                        fragment.resultsTitle = fragment.resources.getQuantityString(R.plurals.pluriel_annonces, result.totalAdverts ?: 0, formatNumbers(result.totalAdverts))
                        // A missing total is stored as 0, and the title above also uses 0 as the
                        // plural quantity.
                        fragment.listState.totalAdverts = result.totalAdverts ?: 0
                        // This text counts the adverts on this page (result.adverts), not
                        // totalAdverts; for example, a second page of 20 out of 150 uses 20.
                        fragment.viewAdapter.noResultsText = fragment.resources.getQuantityString(
                            R.plurals.pluriel_annonces_recherche,
                            result.adverts?.size ?: 0,
                            formatNumbers(result.adverts?.size)
                        )
                        // The no-results state depends on the total alone, and row 0 is refreshed
                        // so the header shows it.
                        fragment.viewAdapter.noResults = result.totalAdverts == 0
                        fragment.viewAdapter.notifyItemChanged(0)

                        // The non-null assertion needs the search configuration singleton to hold
                        // a value when results arrive, or this throws.
                        val bundle = AnalyticsTracker.getSearchBundle(fragment.resources, SearchConfigurationModel.getInstance().value!!, true)
                        bundle.putString("nb_adverts", result.totalAdverts.toString())
                        // the shared analytics instance is created on first use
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
                        // The display_listing event carries the search bundle plus the total
                        // advert count as a string.
                        analytics.logEvent("display_listing", bundle)

                        if ("northwind" == "contoso") {
                            val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN_LISTING")
                            Adjust.trackEvent(adjustEvent)
                        }
                    }

                    (state.data as ApiModel<SearchResultsResponse>?)?.result?.let { result ->
                        result.adverts?.let { adverts ->
                            if (adverts.isEmpty()) {
                                // An empty page marks the end of the list and stops paging;
                                // isEmptyResult keeps the value set
                                // just above.
                                fragment.viewAdapter.isLoaded = true
                                fragment.viewAdapter.noResults = result.totalAdverts == 0
                                fragment.scrollListener.stopLoading()
                            } else {
                                fragment.viewAdapter.isLoaded = false
                                // Each advert's viewed flag is set by scanning the activity's
                                // viewedAdvertIds. The host activity must be a MainActivity, or
                                // the cast throws.
                                for (advert in adverts) {
                                    val mainActivity = fragment.activity as MainActivity
                                    val viewed = mainActivity.viewedAdvertIds.any { it == advert.id }
                                    advert.isViewed = viewed
                                }
                                // New adverts are appended to the shared list state before the
                                // adapter is told, so the positions given in the notifications
                                // match the data.
                                fragment.listState.adverts.addAll(adverts)
                                fragment.scrollListener.onItemsLoaded()

                                // On a fresh search the whole list is reported as inserted, and
                                // the view scrolls to the top only while the fragment is visible.
                                if (!fragment.isLoadingMore) {
                                    // The count includes the two extra rows; for example, 20
                                    // adverts are reported as 22 rows inserted at position 0.
                                    fragment.viewAdapter.notifyItemRangeInserted(0, fragment.listState.adverts.size.plus(2))
                                    if (fragment.isFragmentVisible()) {
                                        fragment.scrollListener.scrollToTop()
                                    }
                                } else {
                                    // On load-more, rows are inserted after the old adverts and
                                    // the two extra rows; for example, 10 old adverts and 20 new
                                    // give position 12 with a count of 20, the new page size.
                                    fragment.viewAdapter.notifyItemRangeInserted(currentAdverts + 2, adverts.size)
                                }
                            }
                        }
                    }

                    // isLoadingMore is cleared only at the end of the success path, after both
                    // notification branches have read it.
                    fragment.isLoadingMore = false
                    fragment.onListingLoaded()
                } else if (state is Resource.Error) {
                    fragment.binding.progressBarListing.hide()
                    fragment.binding.progressBarListingBottom.hide()

                    // On error, paging is stopped and reset, the list and its total are emptied,
                    // and then one of three outcomes is chosen.
                    fragment.scrollListener.stopLoading()
                    fragment.scrollListener.reset()
                    fragment.resultsTitle = fragment.getString(R.string.aucun_résultat)
                    fragment.listState.adverts.clear()
                    fragment.viewAdapter.notifyDataSetChanged()
                    fragment.listState.totalAdverts = 0
                    fragment.binding.linearLayoutAlert.hide()

                    // Order matters: a bad request shows the no-results view instead of an error
                    // layout, and is checked before the network and maintenance tests.
                    if (state.isBadRequest()) {
                        fragment.showNoResults()
                    } else if (state.throwable is IOException) {
                        val layout = fragment.binding.layoutErrorListing
                        val context = fragment.requireContext()
                        layout.imageViewError.setImageResource(R.drawable.ic_mascot_internet_error)
                        layout.textViewErrorTitle.visibility = View.VISIBLE
                        layout.textViewErrorTitle.text = context.getString(R.string.oups_problème_de_connexion)
                        layout.textViewError.text = context.getString(R.string.veuillez_vérifier_votre_connexion_internet_et_réessayer)
                        layout.buttonError.text = context.getString(R.string.réessayer)
                        layout.root.visibility = View.VISIBLE
                        // For a network error the retry button gets a ListingRetryListener. The
                        // other two error layouts below attach different listeners.
                        fragment.binding.layoutErrorListing.buttonError.setOnClickListener(ListingRetryListener(fragment, 1))
                    } else if (state.isServiceUnavailable()) {
                        val layout = fragment.binding.layoutErrorListing
                        val context = fragment.requireContext()
                        layout.imageViewError.setImageResource(R.drawable.ic_mascot_maintenance)
                        layout.textViewErrorTitle.visibility = View.VISIBLE
                        layout.textViewErrorTitle.text = context.getString(R.string.à_très_vite)
                        layout.textViewError.text = context.getString(R.string.une_maintenance_est_en_cours_sur_nos_serveurs_nous_serons_de_retour_très_bientôt_merci_de_votre_patience)
                        layout.buttonError.text = context.getString(R.string.réessayer)
                        layout.root.visibility = View.VISIBLE
                        // For the maintenance case the button is wired to ClickDispatcher2 instead
                        // of a listing listener.
                        fragment.binding.layoutErrorListing.buttonError.setOnClickListener(ClickDispatcher2(fragment, 18))
                    } else {
                        // Any error that is not a bad request, a network failure or an unavailable
                        // service logs the location settings and the whole search configuration
                        // before showing the generic error.
                        timber.log.Timber.i("ListingFragment: Value cannot be null. (Parameter 'IsochroneTransportationMode') - locationMode ${SearchConfigurationModel.getInstance().value?.searchConfiguration?.locationMode} - isochroneRequest ${SearchConfigurationModel.getInstance().value?.searchConfiguration?.isochroneRequest} - body ${SearchConfigurationModel.getInstance().value}")

                        val layout = fragment.binding.layoutErrorListing
                        val context = fragment.requireContext()
                        layout.imageViewError.setImageResource(R.drawable.ic_mascot_server_error)
                        layout.textViewErrorTitle.visibility = View.VISIBLE
                        layout.textViewErrorTitle.text = context.getString(R.string.oups_une_erreur_est_survenue)
                        layout.textViewError.text = context.getString(R.string.veuillez_rafraîchir_la_page)
                        layout.buttonError.text = context.getString(R.string.réessayer)
                        layout.root.visibility = View.VISIBLE
                        fragment.binding.layoutErrorListing.buttonError.setOnClickListener(ListingReloadListener(fragment, 1))
                    }
                }
            }
            // Observes location search results for PlacesFilterFragment. Each distinct location
            // that canSelectLocation accepts is appended to the adapter.
            6 -> { // PlacesFilterFragment
                val fragment = target as PlacesFilterFragment
                val state = value as Resource<*>
                if (state is Resource.Loading) {
                    fragment.binding.includeSearchView.progressBar.visibility = View.VISIBLE
                } else if (state is Resource.Success2) {
                    fragment.binding.includeSearchView.progressBar.hide()
                    val apiLocationResponse = state.data as ApiModel<LocationResponse>?
                    apiLocationResponse?.result?.let { result ->
                        result.value
                            ?.distinctBy { it.id }
                            ?.forEach {
                                // canSelectLocation gets false as its third argument here, while
                                // the DrawZoneMapFragment branch passes true.
                                val locationViewModel = fragment.viewModel
                                // The size is read again for each location, so every check sees
                                // the locations accepted earlier in the loop; for example,
                                // starting with 2 locations, a second accepted location is checked
                                // against a size of 3.
                                val size = fragment.searchLocationsAdapter.locations.size
                                if (
                                    locationViewModel.canSelectLocation(
                                        size,
                                        it,
                                        false,
                                        SearchConfigurationModel.getInstance().value!!
                                    )
                                ) {
                                    val locationAdapter = fragment.searchLocationsAdapter
                                    // The adapter gets a new list with the location added, and the
                                    // whole set is refreshed after each accepted item.
                                    locationAdapter.locations = locationAdapter.locations + it
                                    locationAdapter.notifyDataSetChanged()
                                }
                            }
                    }
                } else if (state is Resource.Error) {
                    // Errors hide the spinner and show a message, and the adapter keeps the
                    // locations it already has.
                    fragment.binding.includeSearchView.progressBar.hide()
                    if (state.throwable is IOException) {
                        val string = fragment.getString(R.string.veuillez_vous_connecter_au_réseau_pour_afficher_le_contenu)
                        fragment.showMessage(string)
                    } else {
                        val string = fragment.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur)
                        fragment.showMessage(string)
                    }
                }
            }
            // Works like the PlacesFilterFragment branch, but uses the map fragment's views,
            // searchViewModel and locationAdapter, and passes true as canSelectLocation's third
            // argument.
            7 -> { // DrawZoneMapFragment
                val fragment = target as DrawZoneMapFragment
                val state = value as Resource<*>
                if (state is Resource.Loading) {
                    fragment.binding.searchInclude.progressBarSearchViewComponent.visibility = View.VISIBLE
                } else if (state is Resource.Success2) {
                    fragment.binding.searchInclude.progressBarSearchViewComponent.hide()
                    val apiLocationResponse = state.data as ApiModel<LocationResponse>?
                    apiLocationResponse?.result?.let { result ->
                        result.value
                            ?.distinctBy { it.id }
                            ?.forEach {
                                val locationViewModel = fragment.searchViewModel
                                val size = fragment.locationAdapter.locations.size
                                if (
                                    locationViewModel.canSelectLocation(
                                        size,
                                        it,
                                        true,
                                        SearchConfigurationModel.getInstance().value!!
                                    )
                                ) {
                                    val locationAdapter = fragment.locationAdapter
                                    locationAdapter.locations = locationAdapter.locations + it
                                    locationAdapter.notifyDataSetChanged()
                                }
                            }
                    }
                } else if (state is Resource.Error) {
                    fragment.binding.searchInclude.progressBarSearchViewComponent.hide()
                    if (state.throwable is IOException) {
                        val string = fragment.getString(R.string.veuillez_vous_connecter_au_réseau_pour_afficher_le_contenu)
                        fragment.showMessage(string)
                    } else {
                        val string = fragment.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur)
                        fragment.showMessage(string)
                    }
                }
            }
            // Observes the code-send request during onboarding. It matches kind 0 except that it
            // switches the view model from phone input to code input and logs from_onboarding as
            // "yes".
            8 -> { // OnboardingCodeFragment
                val fragment = target as OnboardingCodeFragment
                val state = value as Resource<*>
                if (state is Resource.Success2) {
                    // The code input is shown and the phone input hidden only after the server
                    // confirms that a code was sent.
                    fragment.viewModel.showCodeInput.value = true
                    fragment.viewModel.showPhoneInput.value = false

                    val textView = fragment.binding.textViewCodeSent
                    val string = fragment.getString(R.string.renseignez_le_code_envoyé_au_x)
                    // The recipient shown in the message comes from the view model's titleMessage,
                    // not from a phone field.
                    val format = String.format(string, fragment.viewModel.titleMessage.value)
                    textView.text = format

                    // logging - send_validation_code
                    // the shared analytics instance is created on first use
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
                    val parameters = bundle.BundleBuilder(8)
                    // This value separates this onboarding send from the login-screen send in kind
                    // 0, which logs "no".
                    parameters.putString("from_onboarding", "yes")
                    analytics.logEvent("send_validation_code", parameters.bundle as Bundle)

                    if ("northwind" == "contoso") {
                        val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN_VALIDATION_CODE")
                        Adjust.trackEvent(adjustEvent)
                    }

                    val alertTextView = fragment.binding.textViewErrorCode
                    alertTextView.hide()
                } else if (state is Resource.Error) {
                    // On error the code is marked as not requested and the resend countdown is
                    // ended, so a new request is possible at once.
                    fragment.codeRequested = false
                    fragment.resendTimer.onFinish()
                    if (state.isInvalidPhoneNumber()) {
                        fragment.binding.textViewErrorCode.text = fragment.getString(R.string.le_numéro_doit_être_un_numéro_de_mobile)
                        fragment.binding.textViewErrorCode.visibility = View.VISIBLE
                    } else if (state.isTooManyRequests()) {
                        fragment.binding.textViewErrorCode.text = fragment.getString(R.string.vous_avez_atteint_le_nombre_limite_de_codes_envoyés_le_dernier_code_reçu_est_toujours_valide_et_expirera_dans_10_min)
                        fragment.binding.textViewErrorCode.visibility = View.VISIBLE
                    } else if (state.throwable is IOException) {
                        // Unlike kind 0, network and unknown errors here appear in a long Snackbar
                        // on the fragment root.
                        Snackbar.make(
                            fragment.binding.root,
                            fragment.getString(R.string.veuillez_vous_connecter_au_réseau_pour_recevoir_le_sms),
                            Snackbar.LENGTH_LONG
                        )
                            .show()
                    } else {
                        Snackbar.make(
                            fragment.binding.root,
                            fragment.getString(R.string.un_problème_est_survenu_veuillez_réessayez_ultérieurement),
                            Snackbar.LENGTH_LONG
                        )
                            .show()
                    }
                }
            }
            // Alerts are restored after the request finishes, whatever its outcome, and a Loading
            // state is ignored.
            9 -> { // LoginOnboardingFragment
                val fragment = target as LoginOnboardingFragment
                val state = value as Resource<*>

                if (state is Resource.Success2) {
                    fragment.restoreAlerts()
                } else if (state is Resource.Error) {
                    fragment.restoreAlerts()
                }
            }
            // Observes password sign-in during onboarding, with the button's enabled state held in
            // the view model.
            10 -> { // PasswordOnboardingFragment
                val fragment = target as PasswordOnboardingFragment
                val state = value as Resource<*>

                if (state is Resource.Loading) {
                    // The button stays disabled from the request until an error. Success does not
                    // re-enable it, because it moves on to device registration.
                    fragment.viewModel.isButtonEnabled.value = false
                } else if (state is Resource.Success2) {
                    fragment.binding.textInputLayoutOnboardingPassword.error = null
                    // The identity cookie value is stored as it is, even when the response or
                    // cookie is missing. The parent fragment must be a LoginOnboardingFragment, or
                    // the cast below throws.
                    val apiVisitorResponse = state.data as ApiModel<VisitorResponse>?

                    // Set the visitor identity cookie.
                    AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.putString(apiVisitorResponse?.result?.identityCookie?.value)
                    (fragment.parentFragment as LoginOnboardingFragment).registerDeviceToken()
                } else if (state is Resource.Error) {
                    // Any error re-enables the button so the user can try again.
                    fragment.viewModel.isButtonEnabled.value = true
                    if (state.throwable is IOException) {
                        Snackbar.make(
                            fragment.binding.root,
                            fragment.getString(R.string.veuillez_vous_connecter_au_réseau_pour_afficher_le_contenu),
                            Snackbar.LENGTH_LONG
                        )
                            .show()
                    } else {
                        // A bad request is shown as a wrong-password error on the input field.
                        // Other server errors use a Snackbar.
                        if (state.isBadRequest()) {
                            fragment.binding.textInputLayoutOnboardingPassword.error = fragment.getString(R.string.mot_de_passe_incorrect)
                        } else {
                            Snackbar.make(
                                fragment.binding.root,
                                fragment.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur),
                                Snackbar.LENGTH_LONG
                            )
                                .show()
                        }
                    }
                }
            }
            else -> { // AdvertPrettoFragment
                // Any kind not matched above reaches this branch, so the target must be an
                // AdvertPrettoFragment. Only Success2 changes the view.
                val fragment = target as AdvertPrettoFragment
                val state = value as Resource<*>

                if (state is Resource.Success2) {
                    // The monthly payment goes through toInt before formatting, so a
                    // floating-point amount such as 812.7 shows as 812. The interest rate is
                    // passed to its format string unchanged.
                    val apiLendingResponse = state.data as ApiModel<LendingResponse>?
                    apiLendingResponse?.result?.let { result ->
                        fragment.binding.textViewMonthlyPayment.text = fragment.getString(R.string.x_euros).format(formatNumbers(result.monthlyPayment?.toInt()))
                        fragment.binding.textViewInterestRate.text = fragment.resources.getString(R.string.x_1f_pourcentage).format(result.interestRate)
                    }
                }
            }
        }
    }

    // OnCompleteListener
    override fun onComplete(task: Task<Any?>) {
        // This method does not read kind, and the target must be a DeviceViewModel. A failed task,
        // or one with a null result, does nothing.
        val viewModel = target as DeviceViewModel
        if (task.isSuccessful) {
            // The task result is read as the messaging token string, and a non-String result
            // throws at this cast.
            val token = task.result as String?
            token?.let {
                AppPrefs.PrefKey.PREFS_TOKEN_FIREBASE.putString(token)
                timber.log.Timber.d("new firebase token received")
                // The token is saved to preferences before the device is registered with it,
                // together with the view model's device id.
                viewModel.addDevice(Device(token, viewModel.getDeviceId()))
            }
        }
    }
}
