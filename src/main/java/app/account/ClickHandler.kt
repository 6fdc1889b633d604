/*
 * Turns a click into the matching action of one screen, list item or adapter. A single listener
 * class serves many targets. Each instance holds a target object and an integer key, and onClick
 * uses the key to pick a private overload that casts the target to the expected type. The
 * overloads close screens, update search filters, send error feedback, log analytics events or
 * start other activities. They share no state inside this class; any state they change lives in
 * the target or in singletons such as SearchConfigurationModel and AppPrefs.
 */
package app.account

import account.AccountSettingsFragment
import account.DeleteAccountAction
import account.DeleteAccountBottomSheet
import account.WebViewFragment
import advert.list.AdvertListAdapter
import advert.list.ListingMainFragment
import alerts.AlertsFragment
import alerts.AlertsFragment2
import alerts.AlertsViewPagerFragment
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.advert.error.AdvertErrorAvailableFragment
import app.advert.error.AdvertErrorOtherFragment
import app.advert.error.AdvertErrorPhotosFragment
import app.advert.error.ErrorLocationFragment
import app.advert.error.PropertyTypeErrorFragment
import app.alerts.modal.EmailModalBottomSheet
import app.callbacks.ActivityDelayedRunnable
import app.filters.BudgetFilterFragment
import app.filters.BusinessSearchFragment
import app.filters.PlacesFiltersFragment
import app.onboarding.OnboardingCountryFragment
import app.onboarding.ParkingFilterFragment
import app.onboarding.PlacesFilterFragment
import app.util.AppPrefs
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.torvavan.common.model.advert.UserFeedback
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.reset
import com.torvavan.common.model.search.setBusinessHabitationType
import com.torvavan.common.model.search.setParkingHabitationType
import com.torvavan.common.utils.extensions.hideKeyboard
import com.torvavan.common.utils.extensions.resetFocus
import com.torvavan.greenacres.R
import com.bratenex.view.advert.photo.PhotoActivity
import com.bratenex.view.index.MainActivity
import com.bratenex.view.onboarding.OnboardingActivity
import com.bratenex.view.onboarding.filters.PlacesActivity
import com.bratenex.view.onboarding.signin.WebViewActivity
import contact.ContactFragment
import drawzone.DrawZoneMapFragment
import feedback.ui.FeedbackSuccessFragment
import filters.drawzonemap.DrawZoneMapFiltersFragment
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import onboarding.CancelFragment
import partner.PartnerFragment
import luko.LukoFragment
import helpers.AppContextHolder

class ClickHandler(val target: Any, val callbackDelegateKey: Int) : View.OnClickListener {
    // The key selects which screen's click action this listener performs on the target.
    override fun onClick(view: View?) {
        when (callbackDelegateKey) {
            // Hides the keyboard first, then submits the entered code only when it contains
            // non-whitespace text, so a blank code is ignored silently.
            0 -> {
                (target as VerificationBottomSheet).requireContext().hideKeyboard(target.binding.includeCodeVerificationModal.root)
                if (!target.binding.includeCodeVerificationModal.pinViewOnboardingCode.text.toString().isBlank()) {
                    target.onCodeSubmitted(target.binding.includeCodeVerificationModal.pinViewOnboardingCode.text.toString())
                }
            }
            // The key must match the target's type; a mismatched pair fails the cast with
            // ClassCastException when the click happens.
            1 -> onClick((target as AccountSettingsFragment))
            2 -> onClick((target as WebViewFragment))
            3 -> onClick((target as CancelFragment))
            4 -> onClick((target as ContactFragment))
            5 -> onClick((target as AdvertErrorAvailableFragment))
            6 -> onClick((target as ErrorLocationFragment))
            7 -> onClick((target as AdvertErrorOtherFragment))
            8 -> onClick((target as AdvertErrorPhotosFragment))
            9 -> onClick((target as PropertyTypeErrorFragment))
            10 -> onClick((target as PhotoActivity))
            11 -> onClick((target as AlertsFragment))
            12 -> onClick((target as AlertsViewPagerFragment))
            13 -> onClick((target as AlertsFragment2))
            14 -> onClick((target as EmailModalBottomSheet))
            15 -> onClick((target as FeedbackSuccessFragment))
            16 -> onClick((target as BudgetFilterFragment))
            17 -> onClick((target as PlacesFiltersFragment))
            // This target and key 25 also receive the clicked view, because their actions read its
            // checked state and cast it to CheckBox.
            18 -> onClick((target as BusinessSearchFragment), view)
            19 -> onClick((target as DrawZoneMapFiltersFragment))
            20 -> onClick((target as AdvertListAdapter.CompareServiceViewHolder))
            21 -> onClick((target as AdvertListAdapter))
            22 -> onClick((target as ListingMainFragment))
            23 -> onClick((target as OnboardingCountryFragment))
            24 -> onClick((target as PlacesFilterFragment))
            25 -> onClick((target as ParkingFilterFragment), view)
            26 -> onClick((target as DrawZoneMapFragment))
            27 -> onClick((target as WebViewActivity))
            // Any key not listed above, including negative ones, falls through to PartnerFragment.
            28 -> onClick((target as LukoFragment))
            else -> onClick((target as PartnerFragment))
        }
    }

    /**
     * Sends a location error report at most once: the ready flag blocks every later click after
     * the first submission that was not blank.
     */
    private fun onClick(at: ErrorLocationFragment) {
        val isReady = at.ready
        if (!isReady) {
            val query = at.binding.searchViewErrorLocation.query
            // An empty or whitespace-only search query shows a toast and leaves ready false, so
            // the user can correct it and retry.
            if (query.isBlank()) {
                AppContextHolder.showToast(at, at.getString(R.string.le_champ_ne_peut_pas_être_vide))
            } else {
                // The flag is set before sendFeedback, so a second tap during the request is
                // already blocked.
                at.ready = true
                timber.log.Timber.d("query: "+at.binding.searchViewErrorLocation.query+", id: "+at.selectedLocation.id+", label: "+at.selectedLocation.label)
                // A missing advertId or sourceUrl argument becomes the literal text "null" through
                // toString. When the selected location has no id, the raw query text is sent
                // instead, and city marks the report as a location report.
                at.locationViewModel.sendFeedback(
                    UserFeedback(
                        at.arguments?.get("advertId").toString(),
                        at.arguments?.get("sourceUrl").toString(),
                        AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.string.toString(),
                        at.selectedLocation.id?:at.binding.searchViewErrorLocation.query.toString(),
                        city = true
                    )
                )
            }
        }
    }

    // Toggles the panel between expanded and collapsed by moving its two guidelines.
    private fun onClick(at: ListingMainFragment) {
        // The binding fields are nullable, so each step runs only when its view exists. The
        // guidelineFull flag still flips even when the panel layout is null.
        val savedConstraintLayout: ConstraintLayout? = at.binding.layoutPanel
        val imageButton: ImageButton? = at.binding.buttonPanel
        val guidelineTop: View? = at.binding.guidelineTop
        val guidelineBottom: View? = at.binding.guidelineBottom
        // When guidelineFull is true, the top guideline moves to 0 and the bottom one to 0.35 of
        // the height.
        if (at.guidelineFull) {
            if (savedConstraintLayout != null) {
                val clone = ConstraintSet()
                clone.clone(savedConstraintLayout)
                if (guidelineTop != null) {
                    clone.setGuidelinePercent(guidelineTop.id, 0f)
                }
                if (guidelineBottom != null) {
                    clone.setGuidelinePercent(guidelineBottom.id, 0.35f)
                }
                // The transition must start before applyTo so that the new guideline positions
                // animate instead of jumping.
                TransitionManager.beginDelayedTransition(savedConstraintLayout, null)
                clone.applyTo(savedConstraintLayout)
                savedConstraintLayout.setConstraintSet(null)
                savedConstraintLayout.requestLayout()
                if (imageButton != null) {
                    imageButton.setImageResource(R.drawable.ic_panel_collapse)
                }
            }
            at.guidelineFull = false
            return
        }
        // When guidelineFull is false, the top guideline moves to -0.3 and the bottom one to 0.05.
        if (savedConstraintLayout != null) {
            val clone2 = ConstraintSet()
            clone2.clone(savedConstraintLayout)
            if (guidelineTop != null) {
                clone2.setGuidelinePercent(guidelineTop.id, -0.3f)
            }
            if (guidelineBottom != null) {
                clone2.setGuidelinePercent(guidelineBottom.id, 0.05f)
            }
            TransitionManager.beginDelayedTransition(savedConstraintLayout, null)
            clone2.applyTo(savedConstraintLayout)
            savedConstraintLayout.setConstraintSet(null)
            savedConstraintLayout.requestLayout()
            if (imageButton != null) {
                imageButton.setImageResource(R.drawable.ic_panel_expand)
            }
        }
        at.guidelineFull = true
    }

    /**
     * Clears only the minimum budget field, then revalidates so the fragment's state reflects the
     * empty value.
     */
    private fun onClick(at: BudgetFilterFragment) {
        at.binding.textInputEditTextMinBudget.text?.clear()
        at.checkInputBudget()
    }

    private fun onClick(at: PlacesFiltersFragment) {
        // Setting the LiveData value to null clears the chosen place for any observers.
        at.viewModel.selectedPlace.value = null
    }

    private fun onClick(at: DrawZoneMapFiltersFragment) {
        // Closes this screen by popping the parent's back stack.
        at.getParentFragmentManager().popBackStack()

    }

    /**
     * Clears focus from the item view, logs the event and stores false in the preference, so later
     * reads of that key see it as off.
     */
    private fun onClick(at: AdvertListAdapter.CompareServiceViewHolder) {
        at.itemView.resetFocus()
        Firebase.analytics.logEvent("hide_hello_watt") {
            param("site_id", "ga")
        }
        if ("fieldhouse" == "lookabout") {
            Adjust.trackEvent(AdjustEvent(null))
        }
        AppPrefs.PrefKey.PREFS_PUB_HELLO_WATT.setBoolean(false)
    }

    private fun onClick(at: BusinessSearchFragment, view: View?) {
        // Writes the checkbox state into the fragment's search configuration LiveData.
        at.searchConfigLiveData.setBusinessHabitationType((view as CheckBox).isChecked)
    }

    private fun onClick(at: DrawZoneMapFragment) {
        at.getParentFragmentManager().popBackStack()

    }

    private fun onClick(at: ParkingFilterFragment, view: View?) {
        // This writes to the shared SearchConfigurationModel singleton, not to the fragment.
        // updateFilters then refreshes the screen from it.
        SearchConfigurationModel.getInstance().setParkingHabitationType((view as CheckBox).isChecked)
        at.updateFilters()
    }

    private fun onClick(at: PlacesFilterFragment) {
        // Logs the event, then hides the host activity's button before navigating to the map
        // drawing screen. The host activity must be a PlacesActivity or the cast fails.
        Firebase.analytics.logEvent("click_draw_area") {
            param("site_id", "ga")
        }
        if ("fieldhouse" == "lookabout") {
            Adjust.trackEvent(AdjustEvent("d9dydd"))
        }
        (at.getActivity() as PlacesActivity).setButtonVisibility(8);
        at.navigateToFragment(DrawZoneMapFragment(), false )
    }

    private fun onClick(at: OnboardingCountryFragment) {
        // overridePendingTransition right after startActivity makes the new activity slide up
        // while the current one does not animate.
        at.startActivity(Intent(at.getContext(), PlacesActivity::class.java))
        at.requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
    }

    private fun onClick(at: AdvertListAdapter) {
        // Logs the event, then asks the adapter's listener to open the source screen; if no
        // listener is set, nothing opens.
        Firebase.analytics.logEvent("click_partner_immo") {
            param("site_id", "ga")
        }
        if ("fieldhouse" == "lookabout") {
            Adjust.trackEvent(AdjustEvent(null))
        }
        at.listener?.openSourceFragment("monchasseurimmo");
    }

    private fun onClick(at: WebViewActivity) {
        // Delegates to the activity's normal back handling.
        at.onBackPressed()
    }

    private fun onClick(at: PartnerFragment) {
        at.getParentFragmentManager().popBackStack()

    }

    private fun onClick(at: ContactFragment) {
        at.closeFragment()

    }

    /**
     * Switches the bottom navigation to search, resets the shared search configuration, then posts
     * ActivityDelayedRunnable with key 2. The 120 ms delay runs that runnable on the UI thread
     * after the tab switch has been handled. The host activity must be MainActivity.
     */
    private fun onClick(at: AlertsFragment2) {
        (at.getActivity() as MainActivity).binding.bottomNavigationViewMain.setSelectedItemId(R.id.action_search);
        SearchConfigurationModel.getInstance().reset();
        (at.getActivity() as MainActivity).binding.bottomNavigationViewMain.postDelayed(ActivityDelayedRunnable((at.getActivity() as MainActivity), 2), 120);

    }

    private fun onClick(at: AlertsViewPagerFragment) {
        // Logs the event, then opens onboarding with isFromAlert set to true so that screen can
        // tell where it was launched from.
        Firebase.analytics.logEvent("click_start_onboarding_from_alerts") {
            param("site_id", "ga")
        }
        if ("fieldhouse" == "lookabout") {
            Adjust.trackEvent(AdjustEvent(null))
        }
        at.startActivity(Intent(at.getContext(), OnboardingActivity::class.java).putExtra("isFromAlert", true))
        at.requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
    }

    private fun onClick(at: AlertsFragment) {
        (at.requireActivity() as MainActivity).binding.bottomNavigationViewMain.selectedItemId = R.id.action_search

    }

    private fun onClick(at: CancelFragment) {
        at.getParentFragmentManager().popBackStack()

    }

    private fun onClick(at: PhotoActivity) {
        // The result is set before onBackPressed, so the calling activity receives RESULT_OK with
        // action "message" when this activity finishes.
        val resultIntent = Intent();
        resultIntent.putExtra("action", "message")
        at.setResult(Activity.RESULT_OK, resultIntent);
        at.onBackPressed();

    }

    private fun onClick(at: FeedbackSuccessFragment) {
        at.getParentFragmentManager().popBackStack()

    }

    private fun onClick(at: AccountSettingsFragment) {
        // The delete action is built around this fragment, and the sheet is shown through the
        // parent fragment manager.
        val deleteAccountBottomSheet = DeleteAccountBottomSheet(DeleteAccountAction(at))
        deleteAccountBottomSheet.show(at.getParentFragmentManager(), deleteAccountBottomSheet.getTag())
    }

    private fun onClick(at: EmailModalBottomSheet) {
        at.dismiss()

    }

    private fun onClick(at: AdvertErrorAvailableFragment) {
        // Submits the feedback using the binding's textTwo view as the chosen option.
        at.sendFeedback(at.binding.textTwo)

    }

    private fun onClick(at: AdvertErrorOtherFragment) {
        // Uses the same one-shot guard as the location report: initialized blocks repeat
        // submissions, and blank text shows a toast without setting the flag.
        if (!at.initialized) {
            val text = at.binding.editTextOtherErrorDescription.text;
            if (text.isBlank()) {
                AppContextHolder.showToast(at, at.getString(R.string.le_champ_ne_peut_pas_être_vide))
            } else {
                at.initialized = true;
                val feedback = UserFeedback(
                    at.arguments?.get("advertId").toString(),
                    at.arguments?.get("sourceUrl").toString(),
                    AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.string.toString(),
                    at.binding.editTextOtherErrorDescription.text.toString()
                )
                // An otherType argument equal to "scam" marks the report as scam. Any other value,
                // a missing argument or a non-String value marks it as other.
                val type = at.arguments?.get("otherType") as? String
                if (type == "scam") {
                    at.viewModel.sendFeedback(feedback.copy(scam = true))
                } else {
                    at.viewModel.sendFeedback(feedback.copy(other = true))
                }
            }
        }

    }

    private fun onClick(at: AdvertErrorPhotosFragment) {
        // Passes the subtitle view as the selected error option.
        at.selectErrorView(at.binding.subtitleText)


    }

    private fun onClick(at: PropertyTypeErrorFragment) {
        // Passes the land feedback view as the selected property type.
        at.selectPropertyType(at.binding.textViewLandFeedback)

    }

    private fun onClick(at: LukoFragment) {
        // Logs the click and the lead, closes this fragment, then opens the partner page in a
        // WebViewFragment.
        Firebase.analytics.logEvent("click_service_luko") {
            param("site_id", "ga")
        }
        if ("fieldhouse" == "lookabout") {
            Adjust.trackEvent(AdjustEvent(null))
        }
        at.viewModel.logLead("luko")
        // The pop is queued before the new transaction, so this fragment is gone from the back
        // stack that the web page is added on top of.
        at.getParentFragmentManager().popBackStack();
        val fragmentManager = at.requireActivity().getSupportFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The four animations are enter, exit, pop enter and pop exit: the page slides up on open
        // and slides down when it is popped.
        fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down);
        val scuRl =
                "https://www.luko.eu/fr/onboard?utm_source=Partner&utm_medium=realestate&utm_campaign=lookabout&pc=PARTNER_CODE&utm_term=HomeFR";
        val webViewFragment = WebViewFragment.newInstance(null, at.getString(R.string.luko), scuRl, false, null, true)
        // add keeps the current content of fragmentContainerViewMain beneath the page.
        // addToBackStack lets the back button remove the page, and both use the class's simple
        // name as tag.
        fragmentTransaction.add(R.id.fragmentContainerViewMain, webViewFragment, WebViewFragment::class.simpleName);
        fragmentTransaction.addToBackStack(WebViewFragment::class.simpleName);
        fragmentTransaction.commit();
    }

    private fun onClick(at: WebViewFragment) {
        // Closes the web page by popping the parent's back stack.
        at.getParentFragmentManager().popBackStack();
    }
}
