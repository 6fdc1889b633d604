/*
 * Routes clicks for many unrelated screens through one listener: the kind number given at
 * construction picks a branch, and that branch casts target to the fragment type it expects, so
 * pairing a kind with any other fragment throws a ClassCastException on click. Branches either
 * write a flag into the shared SearchConfigurationModel singleton and refresh filters, change the
 * parent fragment manager's stack, or build a Feedback or partner request from form fields and
 * hand it to a view model.
 */
package app.onboarding

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import drawzone.DrawZoneMapFragment
import feedback.FeedbackFormFragment
import luko.LukoFragment
import partner.PartnerContactFragment
import partner.ProjectTypeSheet
import app.onboarding2.CreatePasswordFragment
import app.util.AppPrefs
import app.feedback.TwilioFeedbackFragment
import app.feedback.TwilioFeedbackMoreFragment
import app.feedback.TwilioFeedbackOtherFragment
import helpers.showMessage
import app.common.validateEmail
import app.common.validateName
import app.virgil.BeginningFormFragment
import app.virgil.VirgilTutoFragment
import com.torvavan.common.model.misatix.MonChasseurImmo
import com.torvavan.common.model.feedback.Feedback
import com.torvavan.common.model.feedback.FeedbackValues
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setBusinessHabitationType
import com.torvavan.common.model.search.setUnfurnished
import com.torvavan.common.model.visitor.UpdateVisitor
import com.torvavan.greenacres.R
import java.util.Locale
import viewmodel.launchMonChasseurImmo

/**
 * Nothing checks that kind and target match. Only kinds 0 and 1 cast view to CheckBox, so those
 * kinds must be attached to checkboxes, and a null view there throws.
 */
class ClickDispatcher(private val target: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val f = target as ParkingFilterFragment
                // A checkbox has already toggled by the time onClick runs, so isChecked is the new
                // state written into the model.
                SearchConfigurationModel.getInstance().setUnfurnished((view as CheckBox).isChecked)
                f.updateFilters()
            }
            1 -> {
                val f = target as ParkingFilterFragment
                SearchConfigurationModel.getInstance().setBusinessHabitationType((view as CheckBox).isChecked)
                f.updateFilters()
            }
            2 -> {
                val f = target as DrawZoneMapFragment
                // Posting to the main looper defers startDrawing until the current click dispatch
                // has returned, instead of running it inside onClick.
                Handler(Looper.getMainLooper()).post { f.startDrawing() }
            }
            3 -> {
                val f = target as CreatePasswordFragment
                // The resend link is disabled first, then the visitor phone is reloaded and
                // resendTimer started; the run block does not use its receiver.
                f.binding.textViewResendCodePassword.apply {
                    isEnabled = false
                }.run {
                    f.loadVisitorPhone()
                    f.resendTimer.start()
                }
            }
            4 -> {
                val f = target as FeedbackFormFragment
                // isBlank treats whitespace-only text as empty, so such input shows the error and
                // sends nothing.
                if (f.binding.editTextFeedbackForm.text.isBlank()) {
                    f.showMessage(f.getString(R.string.le_champ_ne_peut_pas_être_vide))
                } else {
                    // Definition 1 with a single column 1 carries the typed text as is, without
                    // trimming.
                    val feedback = Feedback(
                        feedbackDefinitionId = 1,
                        values = listOf(
                            FeedbackValues(
                                feedbackColumnDefinitionId = 1,
                                value = f.binding.editTextFeedbackForm.text.toString()
                            )
                        )
                    )

                    f.viewModel.sendFeedback(feedback)

                }
            }
            5 -> {
                val f = target as LukoFragment
                // popBackStack only schedules the pop; it runs later, not before onClick returns.
                f.parentFragmentManager.popBackStack()
            }
            6 -> {
                val f = target as PartnerContactFragment
                // Both validations are computed before the conditions box is checked, so they run
                // even when that box is unticked.
                val nameValidation =
                    validateName(
                        f.binding.textInputLayoutNamePartner,
                        f.binding.textInputEditTextNamePartner,
                        null,
                        f.requireContext()
                    )
                val emailFormatValidation =
                    validateEmail(
                        f.binding.textInputLayoutMailPartner,
                        f.binding.textInputEditTextMailPartner,
                        null,
                        f.requireContext()
                    )
                if (f.binding.checkBoxConditionsPartner.isChecked) {
                    if (nameValidation
                        && emailFormatValidation
                    ) {
                        // The phone preference is written only when it is missing or blank, so an
                        // earlier stored number is kept, while the request below still uses the
                        // number typed now.
                        if (AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.read()
                                .isNullOrBlank()
                        )
                            AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.save(f.binding.countryCodePickerPartner.fullNumberWithPlus)
                        // project is the residential value only when the field text equals that
                        // string exactly; any other text, empty included, gives the investment
                        // value. search reads "<buy or rent label> : <summary labels>, <feature
                        // labels>", with advertType "properties" picking the buy label and
                        // anything else, null included, the rent label; the value!! calls throw if
                        // the model holds no value.
                        MonChasseurImmo(
                            name = f.binding.textInputEditTextNamePartner.text.toString(),
                            phone = f.binding.countryCodePickerPartner.fullNumberWithPlus,
                            mail = f.binding.textInputEditTextMailPartner.text.toString(),
                            project =
                                if (f.binding.textViewInputProjectType.text.toString() == f.getString(R.string.achat_résidentiel))
                                    "Achat Résidentiel"
                                else "Investissement Locatif",
                            location = ArrayList<String>().apply {
                                // Each configured location contributes its label, a null label
                                // becoming an empty string, so labels A and B give "A, B".
                                SearchConfigurationModel.getInstance().value?.searchConfiguration?.locations?.forEach {
                                    add(it.label ?: "")
                                }
                                // With no locations, or a null configuration, the list holds only
                                // the display name of the country built from countryId, or from
                                // "fr" when that is null.
                                if (this.isEmpty()) add(
                                    Locale(
                                        "",
                                        SearchConfigurationModel.getInstance().value?.searchConfiguration?.countryId
                                            ?: "fr"
                                    ).displayCountry
                                )
                            }.joinToString(", "),
                            search =
                                (if (SearchConfigurationModel.getInstance().value?.searchConfiguration?.advertType == "properties")
                                    f.resources.getString(R.string.acheter)
                                else f.resources.getString(R.string.louer))
                                    .plus(" : ")
                                    .plus(
                                        f.searchSummaryViewModel.getSummaryLabels(
                                            f.resources,
                                            SearchConfigurationModel.getInstance().value!!
                                        ).joinToString(", ")
                                    )
                                    .plus(", ")
                                    .plus(
                                        f.searchSummaryViewModel.getFeatureLabels(f.resources,
                                            SearchConfigurationModel.getInstance().value!!
                                        ).joinToString(", ")
                                    )
                        ).also {
                            // also hands the finished request to the view model; the visitor's
                            // name and email are then sent separately, with the two remaining
                            // fields null.
                            f.misatixViewModel.launchMonChasseurImmo(
                                it
                            )
                        }
                        f.contactViewModel.fetchUpdateVisitor(
                            UpdateVisitor(
                                name = f.binding.textInputEditTextNamePartner.text.toString(),
                                email = f.binding.textInputEditTextMailPartner.text.toString(),
                                null,
                                null
                            )
                        )
                    } else {
                        // An unticked conditions box is reported before invalid fields, so each
                        // click shows at most one message.
                        f.showMessage(f.getString(R.string.tous_les_champs_ne_sont_pas_corrects))
                    }
                } else f.showMessage(f.getString(R.string.veuillez_accepter_les_conditions_utilisation))
            }
            7 -> {
                val f = target as ProjectTypeSheet
                // The investment label is reported through onSelected before the sheet is closed.
                f.onSelected(f.getString(R.string.investissement_locatif))
                f.closeSheet()
            }
            8 -> {
                val f = target as VirgilTutoFragment
                // The container's content is replaced by a new BeginningFormFragment and the
                // transaction is kept on the back stack under its simple name, so Back reverses it
                // using the last two (pop) animations.
                f.parentFragmentManager.beginTransaction().apply {
                    setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                    replace(
                        R.id.fragmentContainerViewVirgil,
                        BeginningFormFragment(),
                        BeginningFormFragment::class.simpleName
                    )
                    addToBackStack(
                        BeginningFormFragment::class.simpleName
                    )
                    commit()
                }
            }
            9 -> {
                val f = target as TwilioFeedbackFragment
                // add places the new fragment on top of the container's current content instead of
                // replacing it, with no transition and no back stack entry.
                f.parentFragmentManager.beginTransaction().apply {
                    setTransition(FragmentTransaction.TRANSIT_NONE)
                    add(
                        R.id.fragmentContainerViewTwilio,
                        TwilioFeedbackMoreFragment(), TwilioFeedbackMoreFragment::class.simpleName
                    )
                    commit()
                }
            }
            10 -> {
                val f = target as TwilioFeedbackMoreFragment
                // Selects the responder option; the else branch selects the wrong-number option on
                // the same fragment type.
                f.selectOption(f.binding.buttonResponderTwilioFeedbackMore)
            }
            11 -> {
                val f = target as TwilioFeedbackOtherFragment
                // Template 3: value id 3 is "false", id 4 empty, id 5 the typed text, tagged with
                // the call's friendlyName, as the other call-feedback screens send it.
                f.feedbackViewModel.sendFeedback(
                    Feedback(
                        feedbackDefinitionId = 3,
                        values = listOf(
                            FeedbackValues(
                                feedbackColumnDefinitionId = 3,
                                value = false.toString()
                            ), FeedbackValues(
                                feedbackColumnDefinitionId = 4,
                                value = ""
                            ), FeedbackValues(
                                feedbackColumnDefinitionId = 5,
                                value = f.binding.editTextTwilioFeedbackOther.text.toString()
                            )
                        ),
                        advertId = f.viewModel.friendlyName.value
                    )
                )
            }
            else -> {
                // Any kind outside 0 to 11 falls through here, so target must then be a
                // TwilioFeedbackMoreFragment, whose other option is the wrong number.
                val f = target as TwilioFeedbackMoreFragment
                f.selectOption(f.binding.buttonWrongNumberTwilioFeedbackMore)
            }
        }

    }
}
