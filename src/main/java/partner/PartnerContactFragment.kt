/*
 * Pre-fills the partner contact form from stored visitor preferences and builds a consent sentence
 * whose "en savoir plus" part opens MoreInformationSheet through InfoLinkSpan. It also attaches
 * handler objects to the project-type field, the send button and two view-model results. All setup
 * runs in onViewCreated, and fetchVisitor is called only after its result observer is registered.
 * The binding is public so that TextUpdateCallback can write into the project-type view.
 */
package partner

import onboarding.StateObserver
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentServiceMonChasseurImmoContactBinding
import app.onboarding.ClickDispatcher
import app.util.AppPrefs
import com.torvavan.greenacres.R
import listener.ViewClickListener
import onboarding.StateObserver2
import viewbinding.viewBinding
import viewmodel.MisatixViewModel
import viewmodel.VisitorViewModel as ContactOptionsViewModel
import viewmodel.SearchSummaryViewModel

class PartnerContactFragment : Fragment(R.layout.fragment_service_mon_chasseur_immo_contact) {

    val binding by viewBinding(FragmentServiceMonChasseurImmoContactBinding::bind)
    val misatixViewModel: MisatixViewModel by viewModels()
    val contactViewModel: ContactOptionsViewModel by viewModels()
    val searchSummaryViewModel: SearchSummaryViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Register the phone field before calling setFullNumber so the stored number can be split
        // into the picker's country code and the local digits in that field.
        binding.countryCodePickerPartner.registerCarrierNumberEditText(binding.textInputEditTextPhonePartner)
        binding.countryCodePickerPartner.setFullNumber(AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.getString())
        binding.textInputEditTextNamePartner.setText(AppPrefs.PrefKey.PREFS_VISITOR_NAME.getString() ?: "")
        binding.textInputEditTextMailPartner.setText(AppPrefs.PrefKey.PREFS_VISITOR_MAIL.getString() ?: "")
        binding.textViewInputProjectType.isActivated = true
        binding.textViewInputProjectType.setOnClickListener(ViewClickListener(this, 1))
        val moreInformationText: TextView = binding.textViewCheckBoxPartner
        // Without LinkMovementMethod the TextView never forwards taps to the ClickableSpan, so the
        // link would do nothing.
        moreInformationText.setMovementMethod(LinkMovementMethod.getInstance())
        val spanableText =
            SpannableString(
                String.format(
                    resources.getString(R.string.autorise_bratenex_à_communiquer_mon_projet_de_recherche_à_mon_chasseur_immo_x),
                    resources.getString(R.string.en_savoir_plus)
                )
            )
        val clickableSpan = InfoLinkSpan(this)
        // The span starts at the first '%' of the raw format string and covers as many characters
        // as the link text. For example, "Agree %1$s" with a 14-character link gives 6 to 20. This
        // only lines up if no earlier placeholder changes the text's length.
        spanableText.setSpan(
            clickableSpan,
            resources.getString(R.string.autorise_bratenex_à_communiquer_mon_projet_de_recherche_à_mon_chasseur_immo_x)
                .indexOf('%'),
            resources.getString(R.string.autorise_bratenex_à_communiquer_mon_projet_de_recherche_à_mon_chasseur_immo_x)
                .indexOf('%') + resources.getText(
                R.string.en_savoir_plus
            ).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        moreInformationText.setText(spanableText)

        binding.buttonSendMessagePartner.setOnClickListener(ClickDispatcher(this, 6))

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are added again on each onViewCreated.
        contactViewModel.visitorResult.observe(viewLifecycleOwner, StateObserver(this, 11))

        misatixViewModel.monChasseurImmoResult.observe(viewLifecycleOwner, StateObserver2(this, 17))
        contactViewModel.fetchVisitor()
    }
}
