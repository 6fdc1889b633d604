/*
 * Turns clicks from many screens into screen-specific actions through one View.OnClickListener:
 * each instance holds an owner object and an integer clickType, and onClick casts owner to the
 * type that clickType expects and runs one action on it. Most actions either move between screens
 * through fragment managers, activities or bottom sheets, or record choices in AppPrefs or the
 * SearchConfigurationModel singleton, which many screens share. Several actions also log a
 * Firebase Analytics event before acting. The CheckBox actions read the clicked view's checked
 * state and write it into a search configuration.
 */
package account

import alerts.AlertsFragment2
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.torvavan.common.model.contact.ContactUtm
import com.torvavan.common.model.contact.RequestContact
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setApartmentHabitationType
import com.torvavan.common.model.search.setIsFurnished
import com.torvavan.common.model.search.setLandHabitationType
import com.torvavan.common.model.search.setUnfurnished
import com.torvavan.common.model.visitor.Password
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.model.visitor.UpdateVisitor
import com.torvavan.common.utils.extensions.hide
import com.torvavan.greenacres.R
import com.bratenex.view.advert.photo.PhotoActivity
import com.bratenex.view.index.MainActivity
import com.bratenex.view.onboarding.OnboardingActivity
import onboarding.tripTime.TripTimeFragment
import contact.ContactFragment
import filters.drawzonemap.DrawZoneMapFiltersFragment
import app.favorites.ui.FavoritesListFragment
import app.filters.BusinessSearchFragment
import app.filters.FiltersFragment
import app.filters.PlacesFiltersFragment
import app.filters.ProjectFiltersFragment
import app.onboarding3.HomeFragment
import advert.list.AdvertListAdapter
import advert.list.FilterBottomSheetFragment
import advert.list.ListingMainFragment
import advert.list.PeriodicityLabelUpdate
import onboarding.CancelFragment
import onboarding.LoginCodeVerificationFragment
import drawzone.DrawZoneMapFragment
import app.onboarding.OnboardingAlertFragment
import app.onboarding.OnboardingCountryFragment
import app.onboarding.ParkingFilterFragment
import app.onboarding.PeriodicityUpdater
import app.onboarding.PlacesFilterFragment
import app.onboarding2.CreatePasswordFragment
import app.onboarding2.PasswordOnboardingFragment
import app.alerts.modal.PeriodicityModalBottomSheet
import app.util.AppPrefs
import app.advert.error.AdvertErrorPhotosFragment
import app.advert.error.AdvertErrorTypeFragment
import app.search.SortOrder
import analytics.tracking.AnalyticsTracker
import analytics.tracking.AppHelpers
import filters.triptime.TripTimeFiltersFragment
import firebase.AppInstance
import app.common.FormValidator
import app.common.validateEmail
import app.common.validateName

// One click listener shared by many screens; clickType selects the action run on owner.
class ClickRouter(val owner: Any, val clickType: Int) : View.OnClickListener {
    /**
     * The `as` casts are unchecked until a click arrives, so a router built with an owner that
     * does not match its clickType throws ClassCastException only when tapped. The view argument
     * is read only by cases 12, 13, 25 and 26, which need it to be a CheckBox.
     */
    override fun onClick(view: View) {
        // Cases 0 to 28 are listed explicitly. Any other value, including negatives, falls into
        // else and treats owner as a PasswordOnboardingFragment.
        when (clickType) {
            0 -> {
                val fragment = owner as AccountSettingsFragment
                // Five tutorial flags are reset to false before the confirmation message is shown,
                // so the message appears only after every write has been issued.
                AppPrefs.PrefKey.PREFS_TUTO_SWIPE.setBoolean(false)
                AppPrefs.PrefKey.PREFS_TUTO_DUPLICATE.setBoolean(false)
                AppPrefs.PrefKey.PREFS_TUTO_ERROR.setBoolean(false)
                AppPrefs.PrefKey.PREFS_TUTO_PRICE.setBoolean(false)
                AppPrefs.PrefKey.PREFS_TUTO_BRATENEX.setBoolean(false)
                AppInstance.showMessage(fragment, fragment.getString(R.string.les_tutoriels_ont_été_réinitialisés))
            }
            1 -> {
                val sheet = owner as DeleteAccountBottomSheet
                sheet.dismiss()
            }
            2 -> {
                val fragment = owner as LoginCodeVerificationFragment
                fragment.parentFragmentManager.popBackStack()
            }
            3 -> {
                val fragment = owner as CancelFragment
                // The phone and region come from stored prefs, not from the form. orEmpty turns a
                // missing pref into an empty string so Phone is never given null. Only the
                // password is read from the screen.
                fragment.loginViewModel.signInWithPassword(
                    Password(
                        Phone(
                            AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.getString().orEmpty(),
                            AppPrefs.PrefKey.PREFS_REGION_CODE.getString().orEmpty(),
                        ),
                        fragment.binding.includePassword.textInputEditTextOnboardingPassword.text.toString(),
                    )
                )
            }
            4 -> {
                val fragment = owner as ContactFragment
                // Both validators are stored in vals before the combined check, so both run on
                // every click and each field gets its own error state. If they were written inline
                // with &&, the email check would be skipped whenever the name failed.
                val nameOk = validateName(
                    fragment.binding.includeLayoutContactForm.textInputLayoutNameContact,
                    fragment.binding.includeLayoutContactForm.textInputEditTextNameContact,
                    null,
                    fragment.requireContext(),
                )
                val emailOk = validateEmail(
                    fragment.binding.includeLayoutContactForm.textInputLayoutMailContact,
                    fragment.binding.includeLayoutContactForm.textInputEditTextMailContact,
                    null,
                    fragment.requireContext(),
                )
                if (nameOk && emailOk) {
                    // The form's number is saved only when no phone is stored yet (null or blank),
                    // so an earlier saved phone is kept. The request below still sends the
                    // picker's current number either way.
                    if (AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.getString().isNullOrBlank()) {
                        AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.setString(
                            fragment.binding.includeLayoutContactForm.countryCodePickerContact.fullNumberWithPlus
                        )
                    }
                    val utmBundle = AppHelpers.getUtmBundle()
                    // A push launch overrides the source. For example, arguments with isPush=true
                    // give "push", while missing arguments make the safe call yield null, which is
                    // not equal to true, so the bundle's "source" is used. The other four UTM
                    // fields always come from the bundle.
                    val utmSource =
                        if (fragment.arguments?.getBoolean("isPush") == true) "push"
                        else utmBundle.getString("source")
                    // The budget bounds are read from the singleton's current LiveData value and
                    // become null when it holds none.
                    val contact = RequestContact(
                        fragment.advertId,
                        fragment.binding.includeLayoutContactForm.textInputEditTextNameContact.text.toString(),
                        fragment.binding.includeLayoutContactForm.countryCodePickerContact.fullNumberWithPlus,
                        fragment.binding.includeLayoutContactForm.textInputEditTextMailContact.text.toString(),
                        fragment.binding.includeLayoutContactForm.textInputEditTextMessageContact.text.toString(),
                        ContactUtm(
                            utmSource,
                            utmBundle.getString("medium"),
                            utmBundle.getString("campaign"),
                            utmBundle.getString("term"),
                            utmBundle.getString("content"),
                        ),
                        SearchConfigurationModel.getInstance().value?.budgetMin,
                        SearchConfigurationModel.getInstance().value?.budgetMax,
                    )
                    // Name, mail and message are persisted before either request is sent, so they
                    // stay saved whatever those requests return.
                    AppPrefs.PrefKey.PREFS_VISITOR_NAME.setString(
                        fragment.binding.includeLayoutContactForm.textInputEditTextNameContact.text.toString()
                    )
                    AppPrefs.PrefKey.PREFS_VISITOR_MAIL.setString(
                        fragment.binding.includeLayoutContactForm.textInputEditTextMailContact.text.toString()
                    )
                    AppPrefs.PrefKey.PREFS_VISITOR_MESSAGE.setString(
                        fragment.binding.includeLayoutContactForm.textInputEditTextMessageContact.text.toString()
                    )
                    // Two independent requests go out: the contact request, then a visitor update
                    // that carries only name and mail, with the other two fields null.
                    fragment.contactViewModel.fetchRequestContact(contact)
                    fragment.formViewModel.fetchUpdateVisitor(
                        UpdateVisitor(
                            fragment.binding.includeLayoutContactForm.textInputEditTextNameContact.text.toString(),
                            fragment.binding.includeLayoutContactForm.textInputEditTextMailContact.text.toString(),
                            null,
                            null,
                        )
                    )
                } else {
                    // Only a generic message is shown here; the field-level errors were already
                    // set by the two validators.
                    AppInstance.showMessage(fragment, fragment.getString(R.string.tous_les_champs_ne_sont_pas_corrects))
                }
            }
            5 -> {
                val fragment = owner as AdvertErrorPhotosFragment
                fragment.parentFragmentManager.popBackStack()
            }
            6 -> {
                val fragment = owner as AdvertErrorTypeFragment
                // The click is handled as if the purchase option had been chosen, whichever view
                // was actually tapped.
                fragment.handleOptionClick(fragment.binding.textViewPurchase)
            }
            7 -> {
                (owner as PhotoActivity).onBackPressed()
            }
            8 -> {
                val fragment = owner as AlertsFragment2
                fragment.loadAlerts()
            }
            9 -> {
                val sheet = owner as PeriodicityModalBottomSheet
                // The value 2 is written before the callback runs, so anything the callback reads
                // from PREFS_ALERT_VISITOR_PERIODICITY_MAIL already sees it. The sheet is then
                // dismissed.
                AppPrefs.PrefKey.PREFS_ALERT_VISITOR_PERIODICITY_MAIL.setInt(2)
                sheet.onPeriodicitySelected.invoke()
                sheet.dismiss()
            }
            10 -> {
                val fragment = owner as FiltersFragment
                // The places screen is opened first, and a result listener is then registered on
                // this fragment under the "PlacesFiltersFragment" key.
                fragment.navigateToFragment(PlacesFiltersFragment())
                AppHelpers.setFragmentResultListener(fragment, "PlacesFiltersFragment") { _, _ -> }
            }
            11 -> {
                val fragment = owner as PlacesFiltersFragment
                // Logs the event with a site_id parameter, then shows the trip-time screen below
                // with false as the second argument.
                Firebase.analytics.logEvent("click_search_by_isochrone") {
                    param("site_id", "ga")
                }
                // Adjust events are only sent when the two brand names match
                if ("northfield" == "harborview") {
                    Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))
                }
                fragment.showFragment(TripTimeFiltersFragment(), false)
            }
            12 -> {
                val fragment = owner as ProjectFiltersFragment
                val searchConfig = fragment.searchLiveData
                // A CheckBox toggles its state before calling its click listener, so isChecked is
                // the new state. That state is written into this fragment's own searchLiveData,
                // not into the global instance used by cases 25 and 26.
                val isChecked = (view as CheckBox).isChecked
                searchConfig.setUnfurnished(isChecked)
            }
            13 -> {
                val fragment = owner as BusinessSearchFragment
                val searchConfig = fragment.searchLiveData
                val isChecked = (view as CheckBox).isChecked
                // Same pattern as case 12, but the checkbox drives the apartment habitation type
                // on BusinessSearchFragment's searchLiveData.
                searchConfig.setApartmentHabitationType(isChecked)
            }
            // Only starts the coarse-location permission request; the outcome is handled by
            // whatever callback the launcher was registered with.
            14 -> {
                (owner as DrawZoneMapFiltersFragment).locationPermissionLauncher.launch(android.Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            15 -> {
                // The event is logged even when the adapter has no listener. In that case the safe
                // call below does nothing, so no screen opens.
                val adapter = owner as AdvertListAdapter
                Firebase.analytics.logEvent("click_partner_luko") {
                    param("site_id", "ga")
                }
                if ("northfield" == "harborview") {
                    Adjust.trackEvent(AdjustEvent(null))
                }
                adapter.listener?.openSourceFragment("luko")
            }
            16 -> {
                // The row is hidden at once on the holder's itemView. The PREFS_PUB_VIRGIL flag is
                // then set to false, so any code that reads that flag sees the dismissal.
                val holder = owner as AdvertListAdapter.HappyServiceViewHolder
                holder.itemView.hide()
                Firebase.analytics.logEvent("hide_virgil") {
                    param("site_id", "ga")
                }
                if ("northfield" == "harborview") {
                    Adjust.trackEvent(AdjustEvent(null))
                }
                AppPrefs.PrefKey.PREFS_PUB_VIRGIL.setBoolean(false)
            }
            17 -> {
                val fragment = owner as ListingMainFragment
                // The sheet opens with the periodicity currently stored in prefs.
                // PeriodicityLabelUpdate wraps the listing fragment so the sheet can call back
                // into it.
                val periodicityModal = PeriodicityModalBottomSheet(
                    AppPrefs.PrefKey.PREFS_ALERT_VISITOR_PERIODICITY_MAIL.getInt(),
                    PeriodicityLabelUpdate(fragment),
                )
                periodicityModal.show(fragment.parentFragmentManager, periodicityModal.tag)
            }
            18 -> {
                val sheet = owner as FilterBottomSheetFragment
                // Applies SortOrder.SURFACE_ASC through the sheet's own applySortOrder.
                sheet.applySortOrder(SortOrder.SURFACE_ASC)
            }
            19 -> {
                // The hosting activity must be a MainActivity, otherwise the cast fails. The
                // bottom navigation is pointed at the listing screen by its simple class name.
                val fragment = owner as FavoritesListFragment
                (fragment.activity as MainActivity).updateBottomNavigation(ListingMainFragment::class.simpleName)
            }
            20 -> {
                val fragment = owner as HomeFragment
                Firebase.analytics.logEvent("click_start_onboarding") {
                    param("site_id", "ga")
                }
                if ("northfield" == "harborview") {
                    Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))
                }
                // Logs the start event, then launches OnboardingActivity using the fragment's
                // context.
                fragment.startActivity(Intent(fragment.context, OnboardingActivity::class.java))
            }
            21 -> {
                val activity = owner as OnboardingActivity
                // The current page is compared with page positions read from integer resources.
                // The when picks the first branch that matches, so if two resources had equal
                // values the earlier branch would win. Pages matching no branch advance
                // unconditionally.
                val currentItem = activity.binding.viewPager2Onboarding.currentItem
                when (currentItem) {
                    activity.resources.getInteger(R.integer.onboarding_country_position) -> {
                        // The country page advances only when stepListener exists and reports
                        // initialized; a null listener keeps the user on the page.
                        if (activity.stepListener?.isInitialized() == true) activity.nextPage()
                    }
                    activity.resources.getInteger(R.integer.onboarding_alert_position) -> {
                        // When launched from an alert, this page creates the alert instead of
                        // advancing. If getAlert returns null, nothing happens. Otherwise the page
                        // advances only when alertProvider reports that it has an alert.
                        if (activity.intent.getBooleanExtra("isFromAlert", false)) {
                            val alert = activity.alertProvider?.getAlert()
                            alert?.let { completedAlert ->
                                AnalyticsTracker.trackAlertCreated(
                                    AnalyticsTracker.createSearchBundle(
                                        activity.resources,
                                        completedAlert.propertySearch,
                                        true,
                                    ),
                                    completedAlert,
                                    false,
                                    true,
                                )
                                // The alert is tracked, then stored on the activity before the
                                // create request is sent.
                                activity.alert = completedAlert
                                activity.listViewModel.fetchCreateAlert(completedAlert)
                            }
                        } else if (activity.alertProvider?.hasAlert() == true) {
                            activity.nextPage()
                        }
                    }
                    activity.resources.getInteger(R.integer.onboarding_phone_position) -> {
                        // The phone page advances only when backHandler exists and reports back as
                        // enabled.
                        if (activity.backHandler?.isBackEnabled() == true) activity.nextPage()
                    }
                    activity.resources.getInteger(R.integer.onboarding_code_position) -> {
                        // Each of the three calls is guarded separately, so an
                        // IllegalStateException from one still lets the later ones run. This
                        // branch never calls nextPage itself.
                        try { activity.buttonListener?.onNext() } catch (_: IllegalStateException) {}
                        try { activity.dismissable?.dismiss() } catch (_: IllegalStateException) {}
                        try { activity.refreshable?.refresh() } catch (_: IllegalStateException) {}
                    }
                    else -> activity.nextPage()
                }
            }
            22 -> {
                val alertFragment = owner as OnboardingAlertFragment
                // Same flow as case 17, but PeriodicityUpdater wraps the onboarding alert fragment
                // as the callback.
                val periodicityModal = PeriodicityModalBottomSheet(
                    AppPrefs.PrefKey.PREFS_ALERT_VISITOR_PERIODICITY_MAIL.getInt(),
                    PeriodicityUpdater(alertFragment),
                )
                periodicityModal.show(alertFragment.parentFragmentManager, periodicityModal.tag)
            }
            23 -> {
                val countryFragment = owner as OnboardingCountryFragment
                // Clears the country input's adapter by setting it to null.
                countryFragment.binding.countryInput.setAdapter(null)
            }
            24 -> {
                val fragment = owner as PlacesFilterFragment
                // Delegates to the activity's back handling; if the fragment is detached, activity
                // is null and the click does nothing.
                fragment.activity?.onBackPressed()
            }
            25 -> {
                val fragment = owner as ParkingFilterFragment
                // Unlike cases 12 and 13, this writes to the global SearchConfigurationModel.
                // updateFilters is called after the write so it sees the new checkbox state.
                val searchConfig = SearchConfigurationModel.getInstance()
                val isChecked = (view as CheckBox).isChecked
                searchConfig.setIsFurnished(isChecked)
                fragment.updateFilters()
            }
            26 -> {
                val fragment = owner as ParkingFilterFragment
                val searchConfig = SearchConfigurationModel.getInstance()
                val isChecked = (view as CheckBox).isChecked
                searchConfig.setLandHabitationType(isChecked)
                // Same order as case 25: write the land habitation type first, then refresh the
                // filters.
                fragment.updateFilters()
            }
            // Same permission request as case 14, made from the draw-zone map screen.
            27 -> {
                (owner as DrawZoneMapFragment).locationPermissionLauncher.launch(android.Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            // Pops the parent fragment manager's back stack, leaving the trip-time screen.
            28 -> {
                (owner as TripTimeFragment).parentFragmentManager.popBackStack()
            }
            else -> {
                // Reached for every clickType not listed above. The event carries a
                // from_onboarding parameter instead of site_id.
                val fragment = owner as PasswordOnboardingFragment
                Firebase.analytics.logEvent("click_forgotten_password") {
                    param("from_onboarding", "yes")
                }
                if ("northfield" == "harborview") {
                    Adjust.trackEvent(AdjustEvent(null))
                }
                // Replaces whatever is in the login container with a new CreatePasswordFragment,
                // tagged by its simple class name. The four animations are, in order, enter, exit,
                // pop enter and pop exit.
                fragment.parentFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(
                        R.id.fragmentContainerViewOnboardingLogin,
                        CreatePasswordFragment(),
                        CreatePasswordFragment::class.simpleName,
                    )
                    .commit()
            }
        }
    }
}
