/*
 * Collects the visitor's phone, name and email, prefilled from preferences, and checks them when
 * Next is tapped. A valid form is written back to preferences and sets formSubmitted before
 * createVisitor runs. The visitor observer acts only while that flag is set: it clears it, sends
 * the owner invitation and the search summary from the saved values, then gives the visitor token
 * to the VirgilFragment found by tag and starts its polling. The owner result shows a toast, and
 * the visitor fetched when the view is created is ignored by the flag check unless Next was tapped
 * first.
 */
package app.virgil

// Left out of the build (README): InfoFormFragment's own form flow as it stood in onViewCreated
// (the prefilled picker and fields, the three checks, the visitor created, then the owner invited,
// the search summary sent and the matches polled). Most members it calls (createVisitor,
// inviteContactToAdvertiser, sendVirgilSearchSummary, GAP_API_KEY, visitorToken,
// startRepeatingTask) have no endpoint or description anywhere in the code.
// InfoFormFragment's Next button posts the same form through ActionClickListener's last branch
// (v7.0/services/virgil). Kept as it was.

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.torvavan.greenacres.BuildConfig
import com.torvavan.greenacres.R
import databinding.FragmentServiceVirgilFormInfoBinding
import preferences.Prefs.AppPrefs
import viewbinding.viewBinding
import viewmodel.MisatixViewModel
import viewmodel.SearchSummaryViewModel
import viewmodel.VisitorViewModel

internal abstract class InfoFormFragmentFormFlow : Fragment(R.layout.fragment_service_virgil_form_info) {

    private val binding by viewBinding(FragmentServiceVirgilFormInfoBinding::bind)
    /**
     * Looked up by class name as tag only when first read, after a submitted visitor result; the
     * cast throws if no such fragment is in the parent manager.
     */
    private val virgilFragment by lazy { parentFragmentManager.findFragmentByTag(VirgilFragment::class.simpleName) as VirgilFragment }
    private val contactViewModel: MisatixViewModel by viewModels()
    private val phoneViewModel: VisitorViewModel by viewModels()
    private val mailViewModel: SearchSummaryViewModel by viewModels()
    /**
     * Set only by a passing Next tap and cleared by the first visitor result after it, so the
     * fetchVisitor result and later emissions do not repeat the invitation, the summary and the
     * polling.
     */
    private var formSubmitted = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Binding the picker to phoneEditText makes isValidFullNumber and fullNumberWithPlus
            // read the typed number; the saved full number then fills both.
            countryCodePicker.setEditText_registeredCarrierNumber(phoneEditText)
            countryCodePicker.fullNumber = AppPrefs.PREFS_VISITOR_FULL_PHONE.getString()
            nameEditText.setText(AppPrefs.PREFS_VISITOR_NAME.getString().orEmpty())
            mailEditText.setText(AppPrefs.PREFS_VISITOR_MAIL.getString().orEmpty())
            // Example: a valid number, the name "Ali" and a well-formed address pass, while "Al"
            // fails on length.
            buttonNext.setOnClickListener {
                // All three checks must pass: a valid number for the picked country, a name of at
                // least three characters, and an address matching the platform email pattern.
                if (countryCodePicker.isValidFullNumber &&
                        nameEditText.text.toString().length >= 3 &&
                        android.util.Patterns.EMAIL_ADDRESS.matcher(mailEditText.text.toString()).matches()) {
                    // Saved before the request so the visitor observer below reads the new values
                    // from preferences.
                    AppPrefs.PREFS_VISITOR_FULL_PHONE.setString(countryCodePicker.fullNumberWithPlus)
                    AppPrefs.PREFS_VISITOR_NAME.setString(nameEditText.text.toString())
                    AppPrefs.PREFS_VISITOR_MAIL.setString(mailEditText.text.toString())

                    formSubmitted = true
                    // The number sent carries its plus sign, as the saved one does.
                    phoneViewModel.createVisitor(countryCodePicker.fullNumberWithPlus)
                } else {
                    // One message covers all three checks, without saying which one failed.
                    requireActivity().toast(getString(R.string.account_invalid_data))
                }
            }
        }

        // Phone result
        phoneViewModel.visitorResult.observe(viewLifecycleOwner, Observer { visitor ->
            if (!formSubmitted) return@Observer
            // Cleared before the requests, so a second emission of the same result skips them.
            formSubmitted = false

            // Contact owner
            contactViewModel.inviteContactToAdvertiser(
                AppPrefs.PREFS_USER_TOKEN.getString().orEmpty(),
                AppPrefs.PREFS_USER_FULL_PHONE.getString().orEmpty(),
                AppPrefs.PREFS_VISITOR_FULL_PHONE.getString().orEmpty(),
                AppPrefs.PREFS_VISITOR_NAME.getString().orEmpty()
            )

            // Create search summary
            mailViewModel.sendVirgilSearchSummary(
                BuildConfig.GAP_API_KEY,
                AppPrefs.PREFS_USER_LAT_LNG.getString().orEmpty(),
                AppPrefs.PREFS_USER_NAME.getString().orEmpty(),
                AppPrefs.PREFS_VISITOR_NAME.getString().orEmpty(),
                AppPrefs.PREFS_VISITOR_MAIL.getString().orEmpty()
            )

            // Start poll for matches
            with(virgilFragment) {
                // Throws if the result carries no data; the token must be set before polling
                // starts.
                visitorToken = visitor.data!!.visitor.token
                startRepeatingTask()
            }
        })

        // Owner result
        contactViewModel.voidResult.observe(viewLifecycleOwner, Observer { void ->
            var task = ""
            // Any other id leaves the message empty, yet a toast is still shown.
            when (void.data!!.id) {
                REQUEST_INVITE_CONTACT_TO_ADVERTISER -> task = getString(R.string.contact_owner_success)
            }
            requireActivity().toast(task)
        })

        // Loads the visitor as soon as the view exists, so its result flows through the observer
        // above.
        phoneViewModel.fetchVisitor()
    }
}
