/*
 * Routes click events from many screens through one View.OnClickListener: each instance pairs a
 * target object with an integer case index, and onClick picks the branch for that index, casts the
 * target to the type that branch expects and calls into it. Branches mostly close or pop screens,
 * reload data, update the shared search configuration or preferences, or log analytics events
 * before navigating. Matching each index to the right target type is up to whoever builds the
 * listener, because a mismatched pair fails the cast with a ClassCastException at click time. Any
 * index outside 0 to 28 falls through to the places-filter reset branch.
 */
package app.account

import account.AccountSettingsFragment
import account.DeleteAccountBottomSheet
import advert.detail.AdvertFragment
import advert.list.AdvertListAdapter
import advert.list.FilterBottomSheetFragment
import advert.list.ListingFragment
import advert.list.ListingMainFragment
import advert.map.AdvertMapFullScreenFragment
import alerts.AlertsFragment
import alerts.AlertsFragment2
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import app.advert.error.AdvertErrorAvailableFragment
import app.advert.error.AdvertErrorOtherFragment
import app.advert.error.AdvertErrorPhotosFragment
import app.advert.error.ErrorLocationFragment
import app.alerts.modal.AlertSaveAction
import app.alerts.modal.AlertSettingsFragment
import app.alerts.modal.PeriodicityModalBottomSheet
import app.common.FormValidator
import app.filters.BudgetFilterFragment
import app.filters.BusinessSearchFragment
import app.filters.FiltersFragment
import app.filters.ProjectFiltersFragment
import app.filters.SurfaceRoomsFilterFragment
import app.onboarding.PlacesFilterFragment
import app.search.SearchArea
import app.search.SortOrder
import helpers.showToast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.AppPrefs
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setIsOldAdverts
import com.torvavan.common.model.search.setIsochroneRequest
import com.torvavan.common.model.search.setLandHabitationType
import com.torvavan.common.model.search.setLocationMode
import com.torvavan.common.model.search.setLocations
import com.torvavan.common.model.search.setPolygonalRequest
import com.torvavan.common.model.search.setRadiusRequest
import com.torvavan.common.model.visitor.UpdateVisitor
import com.torvavan.common.utils.extensions.hide
import com.torvavan.greenacres.R
import com.bratenex.view.advert.photo.PhotoActivity
import com.bratenex.view.index.MainActivity
import com.bratenex.view.onboarding.OnboardingActivity
import com.bratenex.view.onboarding.filters.PlacesActivity
import app.favorites.ui.FavoritesListFragment
import feedback.ReportBugFragment
import filters.triptime.TripTimeAddressesFragment
import filters.triptime.TripTimeFiltersFragment
import app.onboarding3.HomeFragment
import onboarding.LoginCodeVerificationFragment
import onboarding.PhoneLoginFragment

/**
 * target is held as Any so one class can serve unrelated fragments, activities, adapters and view
 * holders; caseIndex is fixed at construction, so a given listener instance always runs the same
 * branch.
 */
class ClickDispatcher(val target: Any, val caseIndex: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (caseIndex) {

      0 -> (target as BottomSheetDialogFragment).dismiss()

      1 -> {
        // The bare cast smart-casts target for the rest of the branch, so binding and
        // settingsViewModel resolve against AccountSettingsFragment.
        target as AccountSettingsFragment
        val binding = target.binding
        // Disabling the logout button first stops further taps from repeating the device deletion
        // and toast during the delay before the activity is recreated.
        binding.buttonSettingsLogout.isEnabled = false
        // Unregister this device's push token
        val token = AppPrefs.PrefKey.PREFS_TOKEN_FIREBASE.getString()
        // With no stored push token the device removal is skipped, but the toast, the analytics
        // event and the recreate still run.
        if (token != null) {
          target.settingsViewModel.fetchDeleteDevice(token)
          AppPrefs.PrefKey.PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN.getBoolean()
        }
        target.showToast(target.getString(R.string.vous_avez_été_déconnecté))
        // Log Event
        Firebase.analytics.logEvent("log_out") {
          param("site_id", "ga")
        }
        // Log Adjust (only for one product flavor)
        if ("northfield" == "brightview") {
          Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN_LOG_OUT"))
        }
        // The activity is cast before the delayed lambda, so the reference is captured while the
        // fragment is still attached; the cast throws if the host is not MainActivity.
        val activity = target.activity as MainActivity
        // Recreation is posted 1500 ms later on the main looper, which leaves the toast visible
        // before the activity is rebuilt.
        Handler(Looper.getMainLooper()).postDelayed({
          activity.recreate()
        }, 1500)
      }

      2 -> {
        target as DeleteAccountBottomSheet
        // The confirm callback runs before dismiss, so it executes while the sheet is still
        // attached.
        target.onConfirm.invoke()
        target.dismiss()
      }

      3 -> {
        target as LoginCodeVerificationFragment
        target.submitCode()
      }

      4 -> {
        target as ReportBugFragment
        target.parentFragmentManager.popBackStack()
      }

      5 -> {
        target as AdvertFragment
        // A missing advertId argument becomes an empty string, so fetchAdvert is still called;
        // requireArguments throws if the fragment has no arguments bundle at all.
        target.contactViewModel.fetchAdvert(target.requireArguments().getString("advertId") ?: "")
      }

      6 -> {
        (target as AdvertErrorAvailableFragment).parentFragmentManager.popBackStack()
      }

      7 -> {
        (target as ErrorLocationFragment).parentFragmentManager.popBackStack()
      }

      8 -> {
        (target as AdvertErrorOtherFragment).parentFragmentManager.popBackStack()
      }

      9 -> {
        target as AdvertErrorPhotosFragment
        // Marks the binding's titleText as the chosen error view through selectErrorView.
        target.selectErrorView(target.binding.titleText)
      }

      10 -> {
        (target as AdvertMapFullScreenFragment).parentFragmentManager.popBackStack()
      }

      11 -> {
        target as PhotoActivity
        val returnIntent = Intent()
        returnIntent.putExtra("action", "call")
        // The result is set before onBackPressed so the calling screen receives RESULT_OK with
        // action set to call when this activity finishes.
        target.setResult(Activity.RESULT_OK, returnIntent)
        target.onBackPressed()
      }

      12 -> {
        target as AlertsFragment
        // Log Event
        Firebase.analytics.logEvent("click_start_onboarding_from_alerts") {
          param("site_id", "ga")
        }
        if ("northfield" == "brightview") {
          Adjust.trackEvent(AdjustEvent(null))
        }
        target.startActivity(
          Intent(target.context, OnboardingActivity::class.java).putExtra(
            "isFromAlert",
            true
          )
        )
        // Called right after startActivity, so the onboarding screen slides up while the current
        // screen uses no_animation.
        target.requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
      }

      13 -> {
        target as AlertsFragment2
        target.loadAlerts()
      }

      14 -> {
        target as AlertSettingsFragment
        // The sheet receives the fragment's current periodicity and an AlertSaveAction wrapping
        // the fragment, and is shown on the parent fragment manager.
        val bottomSheet = PeriodicityModalBottomSheet(
          target.periodicity,
          AlertSaveAction(target)
        )
        bottomSheet.show(target.parentFragmentManager, bottomSheet.tag)
      }

      15 -> {
        target as PeriodicityModalBottomSheet
        // Store the default mail periodicity
        val periodicity: Int? = 3
        val key = AppPrefs.PrefKey.PREFS_ALERT_VISITOR_PERIODICITY_MAIL
        if (periodicity != null) {
          val editor = AppPrefs.sharedPreferences.edit()
          editor.putInt("PREFS_ALERT_VISITOR_PERIODICITY_MAIL", periodicity)
          editor.apply()
        } else {
          key.remove()
        }
        // The callback runs after apply, and apply updates the in-memory preferences at once, so
        // anything it reads from preferences already sees the new value.
        target.onPeriodicitySelected.invoke()
        target.dismiss()
      }

      16 -> {
        target as BudgetFilterFragment
        // Clearing the max budget field and then running checkInputBudget revalidates the form
        // against the empty value; if text is null nothing is cleared, but the check still runs.
        target.binding.textInputEditTextMaxBudget.text?.clear()
        target.checkInputBudget()
      }

      17 -> {
        target as FiltersFragment
        target.navigateToFragment(SurfaceRoomsFilterFragment())
      }

      18 -> {
        target as ProjectFiltersFragment
        // The project checkbox state is read at click time and pushed into the shared search live
        // data.
        target.searchLiveData.setIsOldAdverts(target.binding.checkBoxOldProject.isChecked)
      }

      19 -> {
        target as BusinessSearchFragment
        // Here the clicked view itself is cast to CheckBox, so this case must be attached to a
        // CheckBox; its checked state becomes the land habitation flag.
        target.searchLiveData
          .setLandHabitationType((view as CheckBox).isChecked)
      }

      20 -> {
        (target as TripTimeAddressesFragment).parentFragmentManager.popBackStack()
      }

      21 -> {
        (target as TripTimeFiltersFragment).parentFragmentManager.popBackStack()
      }

      22 -> {
        hide((target as AdvertListAdapter.PartnerServiceViewHolder).itemView)
        // Log Event
        Firebase.analytics.logEvent("hide_chasseur_immo") {
          param("site_id", "ga")
        }
        if ("northfield" == "brightview") {
          Adjust.trackEvent(AdjustEvent(null))
        }
        // Storing false keeps the hidden state beyond this view holder, in addition to hiding its
        // itemView.
        AppPrefs.PrefKey.PREFS_PUB_CHASSEUR_IMMO.setBoolean(false)
      }

      23 -> {
        target as AdvertListAdapter
        // Log Event
        Firebase.analytics.logEvent("click_partner_virgil") {
          param("site_id", "ga")
        }
        if ("northfield" == "brightview") {
          Adjust.trackEvent(AdjustEvent(null))
        }
        // listener is nullable; with no listener the click is still logged, but nothing opens.
        target.listener?.openSourceFragment("virgil")
      }

      // Delegates to the action button's own click handler through callOnClick, so both controls
      // share one code path.
      24 -> {
        (target as ListingFragment).binding.actionButton.callOnClick()
      }

      25 -> {
        target as ListingMainFragment
        val isEmailAlert = target.binding.layoutBottomSheetAlert.layoutAlert.checkBoxEmailAlert.isChecked
        val isChasseurAlert =
          target.binding.layoutBottomSheetAlert.layoutAlert.checkBoxChasseurAlert.isChecked
        // Both checkbox states feed buildTriggers, and the resulting q is used for every alert
        // created below.
        val q = target.alertViewModel.buildTriggers(
          isEmailAlert,
          isChasseurAlert
        )

        // Without an email alert, the alert is applied at once with the current search
        // configuration; the !! throws if that configuration holds no value.
        if (!isEmailAlert) {
          target.applyAlert(CreateAlert(q, SearchConfigurationModel.getInstance().value!!))
        } else {
          // With an email alert the email field must pass FormValidator first; an invalid address
          // only shows a toast and creates nothing.
          val isEmailValid = FormValidator.validateEmail(
            target.binding.layoutBottomSheetAlert.layoutAlert.textInputLayoutEmailAlert,
            target.binding.layoutBottomSheetAlert.layoutAlert.textInputEditTextEmailAlert,
            null,
            target.requireContext()
          )
          if (isEmailValid) {
            val alertToCreate = CreateAlert(q, SearchConfigurationModel.getInstance().value!!)
            val isNewEmailProvided =
              target.binding.layoutBottomSheetAlert.layoutAlert.textInputEditTextEmailAlert.text.toString() !=
                AppPrefs.PrefKey.PREFS_VISITOR_MAIL.getString()

            // When the mail changed, the alert is not applied here: it is kept in currentAlert,
            // the new mail is saved, and the visitor is updated with it. applyAlert runs directly
            // only when the mail is unchanged.
            if (isNewEmailProvided) {
              AppPrefs.PrefKey.PREFS_VISITOR_MAIL.setString(
                target.binding.layoutBottomSheetAlert.layoutAlert.textInputEditTextEmailAlert.text.toString()
              )
              target.currentAlert = alertToCreate
              target.mainViewModel.updateVisitor(
                UpdateVisitor(null, AppPrefs.PrefKey.PREFS_VISITOR_MAIL.getString(), null, null)
              )
            } else {
              target.applyAlert(alertToCreate)
            }
          } else {
            target.showToast(target.getString(R.string.adresse_email_est_pas_valide))
          }
        }
      }

      26 -> {
        target as FilterBottomSheetFragment
        // The sort is fixed to SURFACE_DESC regardless of which view was clicked.
        target.applySortOrder(SortOrder.SURFACE_DESC)
      }

      27 -> {
        (target as FavoritesListFragment).reloadFavorites()
      }

      28 -> {
        target as HomeFragment
        Firebase.analytics.logEvent("click_already_have_an_account") {
          param("site_id", "ga")
        }

        if ("northfield" == "brightview") {
          Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN_ALREADY_HAVE_ACCOUNT"))
        }

        // PhoneLoginFragment is added on top of the home fragment instead of replacing it and is
        // pushed on the back stack under its class name, so back removes it and the slide_in_left
        // and slide_out_right pair plays for the pop.
        target.parentFragmentManager.beginTransaction()
          .setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
          )
          .add(
            R.id.fragmentContainerViewMain,
            PhoneLoginFragment(),
            PhoneLoginFragment::class.simpleName
          )
          .addToBackStack(PhoneLoginFragment::class.simpleName)
          .commit()
      }

      else -> {
        // Resets the location search to the default mode by clearing the isochrone, radius and
        // polygon requests and the location list on the shared configuration, then the hosting
        // PlacesActivity applies it; the activity cast throws if the fragment is hosted elsewhere.
        target as PlacesFilterFragment
        SearchConfigurationModel.instance.setLocationMode(SearchArea.DEFAULT)
        SearchConfigurationModel.instance.setIsochroneRequest(null)
        SearchConfigurationModel.instance.setRadiusRequest(null)
        SearchConfigurationModel.instance.setPolygonalRequest(null)
        SearchConfigurationModel.instance.setLocations(emptyList())
        (target.activity as PlacesActivity).applySearchConfiguration()
        // The places filter group is hidden only after the reset configuration has been applied.
        hide(target.binding.groupFiltersPlaces)
      }

    }
  }

}
