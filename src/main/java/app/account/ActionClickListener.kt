/*
 * Handles clicks for many screens through one View.OnClickListener: the constructor takes a host
 * object and an integer action code, and onClick picks a branch by that code, casts the host to
 * the type that branch expects and runs the behavior on it. The listener keeps no state of its
 * own. Each branch reads or changes state on its host, in the shared SearchConfigurationModel
 * singleton or in AppPrefs. Several branches log a Firebase Analytics event before moving between
 * screens with fragment transactions, and the fallback branch builds a contact request from form
 * input and the current search settings. A host must match its action code, since a mismatched
 * pair fails the cast only at click time.
 */
package app.account

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.torvavan.common.model.misatix.Buyers
import com.torvavan.common.model.misatix.Virgil
import com.torvavan.common.model.feedback.Feedback
import com.torvavan.common.model.feedback.FeedbackValues
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setHouseHabitationType
import com.torvavan.common.model.search.setIsFurnished
import com.torvavan.common.utils.extensions.markAsViewed
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import com.bratenex.view.onboarding.OnboardingActivity
import com.bratenex.view.onboarding.filters.PlacesActivity
import advert.detail.AdvertFragment
import advert.list.AdvertListAdapter
import advert.list.FilterBottomSheetFragment
import app.advert.PrettoTutorialFragment
import app.advert.error.AdvertErrorAvailableFragment
import app.advert.error.AdvertErrorFragment
import app.advert.error.ReportSuccessFragment
import app.alerts.modal.PeriodicityModalBottomSheet
import app.common.FormValidator
import app.filters.ProjectFiltersFragment
import app.onboarding.FilterToggleFragment
import app.onboarding.ParkingFilterFragment
import app.onboarding.PlacesFilterFragment
import app.onboarding2.OnboardingCodeFragment
import app.search.SortOrder
import helpers.AppContextHolder
import app.utils.AppUtils
import app.util.AppPrefs
import drawzone.DrawZoneMapFragment
import alerts.AlertsFragment
import alerts.AlertsFragment2
import account.WebViewFragment
import app.virgil.BeginningFormFragment
import app.virgil.InfoFormFragment
import contact.ContactFragment
import feedback.FeedbackFormFragment
import filters.triptime.TripTimeAddressesFragment
import filters.triptime.TripTimeFiltersFragment
import elbefen.ElbeFenTutoFragment
import onboarding.CancelFragment
import onboarding.CreatePasswordFragment
import onboarding.PhoneLoginFragment
import partner.PartnerContactFragment
import partner.ServiceTutoFragment
import app.onboarding3.NoAdvertsBottomSheet
import androidx.fragment.app.commit
import android.view.View
import android.widget.CheckBox
import java.util.Locale
import viewmodel.fetchVirgil

/**
 * host is typed Any? so one class can serve fragments, activities, adapters and view holders
 * alike, and a null or wrong-typed host makes the branch's cast throw. action is fixed at
 * construction, so one instance always runs the same branch.
 */
class ActionClickListener(val host: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Codes 0 to 28 each have their own branch, and any other value, negatives included, falls
        // through to else and treats the host as InfoFormFragment.
        when(action){
            0 -> {
                (host as PersonalInfoFragment).updateUser(null)
            }

            1 -> {
                (host as CreatePasswordFragment).parentFragmentManager.popBackStack()
            }

            2 -> {
                (host as PhoneLoginFragment).parentFragmentManager.popBackStack()
            }

            // Opens the password creation screen on top of the current one and passes on the phone
            // text that the cancel screen received in its arguments.
            3 -> {
                with(host as CancelFragment) {
                    Firebase.analytics.logEvent("click_forgotten_password") {
                        param("from_onboarding", "no")
                    }
                    // Adjust events are only tracked by the keyspot flavour
                    if ("northbay" == "keyspot") {
                        Adjust.trackEvent(AdjustEvent(null))
                    }
                    // The commit extension runs the block on a new transaction and commits it when
                    // the block returns.
                    parentFragmentManager.commit {
                        // The four animations are enter, exit, popEnter and popExit, so going back
                        // plays the slide in the opposite direction.
                        setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

                        // If the arguments bundle or the key is missing, the phone text is empty
                        // instead of the call failing.
                        val phoneText = arguments?.getString("phoneText") ?: ""
                        add(
                            R.id.fragmentContainerViewMain,
                            CreatePasswordFragment.newInstance(phoneText, "PasswordFragment"),
                            CreatePasswordFragment::class.simpleName
                        )
                        // The new fragment's parentFragmentManager is this same manager, so its
                        // popBackStack in branch 1 removes the entry added here.
                        addToBackStack(CreatePasswordFragment::class.simpleName)
                    }
                }
            }

            4 -> {
                with(host as FeedbackFormFragment) {
                    val text = binding.editTextFeedbackForm.text
                    // isBlank counts whitespace-only input as empty, so text such as three spaces
                    // shows the message and nothing is sent.
                    if (text.isBlank()) {
                        AppContextHolder.showMessage(this, getString(R.string.le_champ_ne_peut_pas_être_vide))
                    } else {
                        // Only non-blank input reaches the view model, wrapped as a single
                        // FeedbackValues entry inside one Feedback.
                        viewModel.sendFeedback(Feedback(2, listOf(FeedbackValues(2, binding.editTextFeedbackForm.text.toString()))))
                    }
                }
            }

            5 -> {
                val id = (host as AdvertFragment).contactViewModel
                // A missing advertId key sends an empty id, while a fragment with no arguments at
                // all makes requireArguments throw IllegalStateException.
                id.fetchAdvert(host.requireArguments().getString("advertId") ?: "")
            }

            6 -> (host as ContactFragment).closeFragment()
            7 -> AppContextHolder.replaceFragment(host as AdvertErrorFragment, AdvertErrorFragment::class.java.name, R.id.fragmentContainerViewErrorAdvert)
            8 -> with(host as AdvertErrorAvailableFragment){ sendFeedback(binding.textThree) }
            9 -> AppContextHolder.replaceFragment(host as ReportSuccessFragment, AdvertErrorFragment::class.java.name, R.id.fragmentContainerViewErrorAdvert)
            // This branch only sets the loading flag to true, and any reaction to it comes from
            // observers of isLoading.
            10 -> with(host as AlertsFragment){
                searchViewModel.isLoading.value = true
            }

            11 -> (host as AlertsFragment2).resetToFirstTab()

            12 -> with(host as PeriodicityModalBottomSheet){
                // The periodicity is stored before the callback runs, so the callback already sees
                // the new value, and the sheet closes only after that.
                AppPrefs.PrefKey.PREFS_ALERT_VISITOR_PERIODICITY_MAIL.setInt(1)
                onPeriodicitySelected.invoke()
                dismiss()
            }

            // v must be the clicked CheckBox, whose isChecked already holds the toggled state
            // because CompoundButton toggles before it calls the click listener.
            13 -> (host as ProjectFiltersFragment).searchLiveData.setIsFurnished((v as CheckBox).isChecked)
            14 -> (host as TripTimeFiltersFragment).apply {
                (context as MainActivity).showFragment(TripTimeAddressesFragment(), true)
            }

            15 -> with(host as AdvertListAdapter.MovingServiceViewHolder){
                itemView.markAsViewed()
                Firebase.analytics.logEvent("hide_luko") {
                    param("site_id", "ga")
                }
                if ("northbay" == "keyspot") {
                    Adjust.trackEvent(AdjustEvent(null))
                }
                AppPrefs.PrefKey.PREFS_PUB_LUKO.setBoolean(false)
            }

            // Here the host is the adapter itself and not a view holder, and a null listener makes
            // the safe call skip the navigation.
            16 ->  (host as AdvertListAdapter).apply {
                Firebase.analytics.logEvent("click_partner_pretto") {
                    param("site_id", "ga")
                }
                if ("northbay" == "keyspot") {
                    Adjust.trackEvent(AdjustEvent(null))
                }
                this.listener?.openSourceFragment("pretto")
            }

            17 -> (host as FilterBottomSheetFragment).applySortOrder(SortOrder.PRICE_DESC)
            18 -> {
                with(host as OnboardingActivity) {
                    // On the country page a button that isn't activated shows a snackbar asking
                    // for at least one place, and return@with ends the whole branch before any of
                    // the paging below.
                    if (binding.viewPager2Onboarding.currentItem == resources.getInteger(R.integer.onboarding_country_position)) {
                        if (!binding.buttonNextOnboarding.isActivated) {
                            AppUtils.showSnackbar(
                                this,
                                getString(R.string.veuillez_renseigner_au_moins_un_lieu_pour_continuer_la_recherche)
                            )
                            return@with
                        }
                    }

                    // When the activity was started with isFromAlert, a click jumps to the alert
                    // page, and a click on that page closes the activity with a slide-down exit.
                    if (intent.getBooleanExtra("isFromAlert", false)) {
                        if (binding.viewPager2Onboarding.currentItem == resources.getInteger(R.integer.onboarding_alert_position)) {
                            this.finish()
                            this.overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
                        } else {
                            binding.viewPager2Onboarding.setCurrentItem(resources.getInteger(R.integer.onboarding_alert_position))
                        }
                    } else {
                        // Without that extra, the click jumps forward to the phone page only from
                        // earlier pages, and it does nothing on or after that page.
                        if (binding.viewPager2Onboarding.currentItem < resources.getInteger(R.integer.onboarding_phone_position)) {
                            Firebase.analytics.logEvent("skip_onboarding") {
                                // page_index is one-based, so a click on page 0 logs "1".
                                param("page_index", (binding.viewPager2Onboarding.currentItem + 1).toString())
                            }

                            if ("northbay" == "keyspot") Adjust.trackEvent(AdjustEvent("evby0d"))
                            binding.viewPager2Onboarding.setCurrentItem(resources.getInteger(R.integer.onboarding_phone_position))
                        }
                    }
                }
            }

            // The callback runs before dismiss, while the sheet is still attached.
            19 -> (host as NoAdvertsBottomSheet).apply {
                callback.invoke()
                dismiss()
            }

            20 -> {
                with(host as PlacesActivity) {
                    // cachedFlag is a nullable Boolean with three cases. false keeps the flag and
                    // shows a snackbar. true clears the flag and finishes with a slide-down exit.
                    // null takes the normal back path. Both paths that leave the screen reset the
                    // flag to null.
                    when (cachedFlag) {
                        false -> AppUtils.showSnackbar(this, getString(R.string.tous_les_champs_ne_sont_pas_renseignés))
                        true -> {
                            cachedFlag = null
                            this.finish()
                            this.overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
                        }

                        else -> {
                            cachedFlag = null
                            onBackPressed()
                        }
                    }
                }
            }

            21 -> {
                with(host as PlacesFilterFragment) {
                    Firebase.analytics.logEvent("click_user_location") {
                        param("site_id", "ga")
                    }
                    if ("northbay" == "keyspot") {
                        Adjust.trackEvent(AdjustEvent("vpozen"))
                    }
                    (activity as PlacesActivity).setButtonVisibility(View.GONE)
                    // The host's navigateToFragment opens the drawing map after the activity's
                    // button has been hidden.
                    navigateToFragment(DrawZoneMapFragment(), true)
                }
            }

            22 -> {
                // This bare cast smart-casts host for the rest of the branch, so host.binding
                // needs no further cast, and a wrong type throws here.
                host as FilterToggleFragment
                // The switch is read after the click has toggled it, so a checked switch applies
                // the filter and an unchecked one clears it.
                if (host.binding.toggleFilterSwitch.isChecked) {
                    host.applyFilter()
                } else {
                    host.clearFilter()
                }
            }

            23 -> {
                (host as ParkingFilterFragment).apply {
                    // The checkbox state is written into the shared search configuration singleton
                    // before updateFilters runs, so the update reads the new value.
                    SearchConfigurationModel.getInstance().setHouseHabitationType((v as CheckBox).isChecked)
                    updateFilters()
                }
            }

            24 -> (host as OnboardingCodeFragment).apply {
                // The resend link is disabled before the code request is sent, and the timer
                // starts only after the request call returns.
                binding.textViewResendCode.isEnabled = false
                sendPhoneSignUp()
                resendTimer.start()
            }

            25 -> (host as ElbeFenTutoFragment).apply {
                Firebase.analytics.logEvent("click_service_hello_watt") {
                    param("site_id", "ga")
                }
                if ("northbay" == "keyspot") {
                    Adjust.trackEvent(AdjustEvent(null))
                }
                viewModel.logLead("elbefen")
                // The tutorial is popped from its own manager first. The web page is then added
                // through the activity's support manager into the main container, where going back
                // removes it with a slide down.
                parentFragmentManager.popBackStack()
                requireActivity().supportFragmentManager.commit {
                    setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down)
                    add(
                        R.id.fragmentContainerViewMain,
                        WebViewFragment.newInstance(
                            null, getString(R.string.hello_watt),
                            "https://www.elbefen.fr/comparateur/?tag=comparateur&utm_source=keyspot&utm_medium=partner",
                            false, null, true
                        ),
                        WebViewFragment::class.simpleName
                    )
                    addToBackStack(WebViewFragment::class.simpleName)
                }
            }

            26 -> (host as ServiceTutoFragment).apply {
                // replace is used without addToBackStack, and only enter and exit animations are
                // set, so this swap is not recorded and has no pop animations.
                parentFragmentManager.commit {
                    setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)

                    replace(
                        R.id.fragmentContainerViewPartner,
                        PartnerContactFragment(),
                        PartnerContactFragment::class.simpleName
                    )
                }
            }

            27 -> (host as PrettoTutorialFragment).apply {
                Firebase.analytics.logEvent("click_service_pretto") {
                    param("site_id", "ga")
                }
                if ("northbay" == "keyspot") {
                    Adjust.trackEvent(AdjustEvent(null))
                }
                viewModel.logLead("pretto")
                parentFragmentManager.popBackStack()
                requireActivity().supportFragmentManager.commit {
                    setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down)
                    add(
                        R.id.fragmentContainerViewMain,
                        WebViewFragment.newInstance(
                            null, getString(R.string.pretto),
                            "https://app.pretto.fr/?utm_source=web&utm_medium=partner&utm_campaign=keyspot",
                            false, null, true
                        ),
                        WebViewFragment::class.simpleName
                    )
                    addToBackStack(WebViewFragment::class.simpleName)
                }
            }

            28 -> with(host as BeginningFormFragment) {
                // Flips the checkbox from code, which sets it to the opposite of its current
                // state.
                binding.federateOnlineAccounts.isChecked = !binding.federateOnlineAccounts.isChecked
            }

            else -> {
                with(host as InfoFormFragment) {
                    // Both validators run into separate values before the && check, so a bad name
                    // does not skip the email check and both fields can show errors at once.
                    val nameValid = FormValidator.validateName(binding.inputLayoutName, binding.textInputEditTextNameInfo, null, requireContext())
                    val mailValid = FormValidator.validateEmail(binding.inputLayoutMail, binding.textInputEditTextMailInfo, null, requireContext())

                    if (nameValid && mailValid) {
                        // A saved phone number is kept, and the picker's number is stored only
                        // when none is saved or the saved one is blank.
                        if (AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.getString().isNullOrBlank()) {
                            AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.setString(this.binding.countryCodePickerInfo.fullNumberWithPlus)
                        }

                        // The situation argument defaults to "inconnu" when the key is absent,
                        // while a fragment with no arguments makes requireArguments throw.
                        val virgilBuyers =
                            Buyers(this.binding.textInputEditTextNameInfo.text.toString(), this.binding.countryCodePickerInfo.fullNumberWithPlus, this.binding.textInputEditTextMailInfo.text.toString(), this.requireArguments().getString("situation", "inconnu"))
                        val locations = mutableListOf<String>()

                        // Each location's label is collected, and a null label becomes an empty
                        // string.
                        SearchConfigurationModel.getInstance().value?.searchConfiguration?.locations?.forEach {
                            locations.add(it.label ?: "")
                        }

                        // With no locations, the country name stands in. For example, a null
                        // countryId falls back to "fr", and Locale("", "fr").displayCountry gives
                        // that country's name in the device's default language.
                        if (locations.isEmpty()) {
                            val countryCode = SearchConfigurationModel.getInstance().value?.searchConfiguration?.countryId ?: "fr"
                            val displayName = Locale("", countryCode).displayCountry
                            locations.add(displayName)
                        }

                        // Labels A and B join into "A, B".
                        val city = locations.joinToString(", ")
                        val searchConfig = SearchConfigurationModel.getInstance().value?.searchConfiguration
                        val searchType = searchConfig?.advertType

                        // Only the advert type "properties" picks the buy label, and every other
                        // type, null included, picks the rent label.
                        val projectTitle: String = when (searchType) {
                            "properties" -> this.resources.getString(R.string.acheter)
                            else -> this.resources.getString(R.string.louer)
                        }

                        // The budget is left empty when the search configuration has no value, as
                        // the lines above also handle a null value.
                        val searchValue = SearchConfigurationModel.getInstance().value
                        // Summary labels come first and feature labels after, each list joined
                        // with ", " and the two parts joined by one more ", ".
                        val budget: String = if (searchValue == null) "" else
                            (mailViewModel.value.getSummaryLabels(
                                this.resources,
                                searchValue
                            ).joinToString(", ")) + ", " + (mailViewModel.value.getFeatureLabels(
                                this.resources,
                                searchValue
                            ).joinToString(", "))

                        // The request carries the place text, a description shaped as "title :
                        // budget", and a list holding the single buyer built above.
                        val virgilAdvert = Virgil(
                            city,
                            "$projectTitle : $budget",
                            listOf(virgilBuyers)
                        )

                        // The request is sent only after both fields are valid and the phone
                        // preference has been filled.
                        contactViewModel.value.fetchVirgil(virgilAdvert)
                    } else {
                        // Any invalid field shows this message, and nothing is saved or sent.
                        AppContextHolder.showMessage(this, getString(R.string.tous_les_champs_ne_sont_pas_corrects))
                    }
                }
            }
        }
    }
}
