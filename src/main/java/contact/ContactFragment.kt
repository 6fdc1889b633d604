/*
 * Shows a contact form for one advert, or the agency's contact details if the advert was already
 * contacted. newInstance packs the advert JSON, an optional lot id and flags into the arguments.
 * onViewCreated decodes them, prefills the form from stored preferences, then picks form or agency
 * card. In form mode the fragment does three things: it observes a visitor fetch, started on every
 * onResume, that overwrites the fields with server data; it routes delete results through
 * CallbackDispatcher; and it keeps the send button disabled until name and email are non-blank.
 * onStop saves the typed message so it is restored next time.
 */
package contact

import analytics.tracking.AppHelpers
import analytics.tracking.NavHidingFragment
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.FragmentContactBinding
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import account.ClickRouter
import app.callbacks.CallbackDispatcher
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.visitor.Visitor
import network.Resource
import bundle.BundleBuilder as EventParams
import app.util.AppPrefs.PrefKey.PREFS_CONTACTED_ADVERTS
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_MAIL
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_MESSAGE
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_NAME
import com.bumptech.glide.Glide
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.utils.extensions.bindTextWatcher
import com.torvavan.common.utils.extensions.enableIf
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.hideKeyboard
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import com.google.gson.Gson
import helpers.AppContextHolder
import logging.Logger
import viewbinding.viewBinding
import java.util.Locale
import viewmodel.ContactViewModel
import viewmodel.VisitorViewModel

class ContactFragment : NavHidingFragment(R.layout.fragment_contact) {
    /**
     * ContactBinder is the factory the delegate uses to turn the fragment's root view into the
     * binding.
     */
    val binding: FragmentContactBinding by viewBinding(ContactBinder)
    val contactViewModel by viewModels<ContactViewModel>()
    /**
     * Set in onViewCreated. initView and initContactViewModel read advert and advertId, so they
     * must run after both assignments, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var advert: Advert
    lateinit var advertId: String
    val formViewModel by viewModels<VisitorViewModel>()
    
    /**
     * popBackStack is asynchronous, so code after a call to closeFragment keeps running in the
     * current pass.
     */
    fun closeFragment() {
        parentFragmentManager.popBackStack()
    }

    /** The request went through: the advert now counts as contacted, so the agency card replaces the form. */
    fun onContactSent() = showAgencyInfos()

    fun closeForm() = closeFragment()
    
    private fun initView() {
        // A blank id arises when there is no lotId argument and the advert has no id (see the
        // fallback to "" in onViewCreated). The user sees an error toast and the screen is popped.
        if (advertId.isBlank()) {
            Logger.logger.info("initView() -> advertId has no id")
            AppContextHolder.showToast(this, getString(R.string.une_erreur_est_produite_lors_de_envoi_du_message))
            closeFragment()
        }
        // The edit text is registered with the picker before setFullNumber, so the stored full
        // number can be split between the picker's country and that field.
        binding.includeLayoutContactForm.countryCodePickerContact.registerCarrierNumberEditText(binding.includeLayoutContactForm.textInputEditTextPhoneContact)
        binding.includeLayoutContactForm.countryCodePickerContact.setFullNumber(PREFS_VISITOR_FULL_PHONE.getString())
        // Missing preferences become empty text. The message restores whatever onStop last saved.
        binding.includeLayoutContactForm.textInputEditTextNameContact.setText(PREFS_VISITOR_NAME.getString() ?: "")
        binding.includeLayoutContactForm.textInputEditTextMailContact.setText(PREFS_VISITOR_MAIL.getString() ?: "")
        binding.includeLayoutContactForm.textInputEditTextMessageContact.setText(PREFS_VISITOR_MESSAGE.getString() ?: "")
    }
    
    override fun onResume() {
        super.onResume()
        // isPush is only logged here.
        val isPush = arguments?.getBoolean("isPush")
        Logger.logger.debug("contact fragment - isPush? $isPush")
        // Runs on every resume. Its result is consumed only by the visitorResult observer, which
        // exists only when the form branch was taken.
        formViewModel.fetchVisitor()
        binding.root.requestFocus()
    }
    
    override fun onStop() {
        // The message is saved before super.onStop, and an empty field is saved too, so clearing
        // the message clears the stored draft.
        val message = binding.includeLayoutContactForm.textInputEditTextMessageContact.text.toString()
        PREFS_VISITOR_MESSAGE.setString(message)
        super.onStop()
    }

    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.hideKeyboard()
        binding.materialToolbarContact.setNavigationOnClickListener {
            closeFragment()
        }
        advert = Gson().fromJson(requireArguments().getString("advert"), Advert::class.java)
        // The lotId argument wins, then the advert's own id, then "". For example, with lotId null
        // and advert.id "A1", advertId is "A1".
        advertId = arguments?.getString("lotId") ?: advert.id ?: ""
        
        initView()
        initContactViewModel()
    }
    
    private fun initContactViewModel() {
        // The stored preference is a comma-separated list matched element by element, so "12" does
        // not match "123". A missing preference yields null, which counts as false. Either a match
        // or a non-null dateContacted shows the agency card and skips all form wiring below.
        if (PREFS_CONTACTED_ADVERTS.getString()?.split(",")?.contains(advertId) == true || advert.dateContacted != null) {
            showAgencyInfos()
        } else {
            // The logo and agency name appear only for accountType "agency" with a non-blank logo
            // URL. Otherwise groupContact keeps its layout visibility.
            if (advert.agencyAccount?.accountType == "agency" && advert.agencyAccount?.advertiserDisplayInfo?.advertiserLogoUrl?.isNotBlank() == true) {
                Glide
                    .with(this)
                    .load(advert.agencyAccount?.advertiserDisplayInfo?.advertiserLogoUrl)
                    .fitCenter()
                    .into(binding.includeLayoutContactForm.imageViewLogoAgencyGoldContact)
                binding.includeLayoutContactForm.imageViewLogoAgencyGoldContact.clipToOutline = true
                binding.includeLayoutContactForm.textViewLogoAgencyNameContact.text = advert.agencyAccount?.agencyName
                binding.includeLayoutContactForm.groupContact.show()
            }
            // Observed with viewLifecycleOwner, so the observer is removed when the view is
            // destroyed.
            contactViewModel.deleteResult.observe(viewLifecycleOwner, CallbackDispatcher(this, 2))
    
            // Only a Success state carrying a non-null result touches the fields. Other states are
            // ignored. Server values overwrite the preference prefill, but the message field is
            // left alone.
            formViewModel.visitorResult.observe(viewLifecycleOwner) { state ->
                val result = (state as? Resource.Success<ApiModel<Visitor>>)?.data?.result ?: return@observe
                with(binding.includeLayoutContactForm) {
                    textInputEditTextNameContact.setText(result.name)
                    textInputEditTextMailContact.setText(result.email)
                    textInputEditTextPhoneContact.setText(result.normalizedPhone)
                    // The same normalized number goes into both the edit text and the picker.
                    countryCodePickerContact.setFullNumber(result.normalizedPhone)
                }
            }
    
            // This computes the initial enabled state once, from the prefilled text. For example,
            // name "Ann" with a blank email starts disabled. Later edits are handled by the
            // watchers bound below.
            binding.includeLayoutContactForm.buttonSendMessageContact.enableIf(
                binding.includeLayoutContactForm.textInputEditTextNameContact.text.toString().isNotBlank() &&
                        binding.includeLayoutContactForm.textInputEditTextMailContact.text.toString().isNotBlank())
    
            binding.includeLayoutContactForm.textInputEditTextNameContact.bindTextWatcher(
                viewLifecycleOwner,
                NameInputListener(this)
            )
            binding.includeLayoutContactForm.textInputEditTextMailContact.bindTextWatcher(
                viewLifecycleOwner,
                EmailInputListener(this)
            )
    
            // A single shared router handles the send click, built with this fragment and the
            // value 4.
            binding.includeLayoutContactForm.buttonSendMessageContact.setOnClickListener(ClickRouter(this, 4))
        }
    }
    
    fun showAgencyInfos() {
        advert.agencyAccount?.let { agencyAccount ->
            binding.includeLayoutContactAgencyInfos.textViewAgencyInfosContact.text = buildString {
                val agencyInfosList = mutableListOf<String>()
                agencyInfosList.add(agencyAccount.agencyName ?: "")
                agencyInfosList.add(agencyAccount.address ?: "")
                // A city stored as the literal text "null" is treated like a missing city.
                if (!agencyAccount.city.isNullOrBlank() && agencyAccount.city != "null") {
                    agencyInfosList.add("${agencyAccount.postalCode} ${agencyAccount.city}")
                }
                // displayCountry gives the country name in the default locale, for example "FR"
                // becomes "France" on an English device. A missing id gives an empty name.
                agencyInfosList.add(Locale("", agencyAccount.countryId ?: "").displayCountry)
                
                val isPremiumSubscription = advert.program != null
                // The phone is shown only when hasHiddenContactInfo is explicitly false (null does
                // not count), the phone is non-blank, and the advert has no program.
                if (agencyAccount.hasHiddenContactInfo == false && !agencyAccount.phone.isNullOrBlank() && !isPremiumSubscription) {
                    agencyInfosList.add(agencyAccount.phone ?: "")
                }
                
                append(agencyInfosList.joinToString("\n"))
            }
        }
        // The form is hidden and the card shown even when agencyAccount is null; in that case the
        // card text is simply left as it was.
        binding.includeLayoutContactForm.root.hide()
        binding.includeLayoutContactAgencyInfos.root.show()
        binding.includeLayoutContactAgencyInfos.buttonBackContact.setOnClickListener { closeFragment() }
        FirebaseAnalytics.getInstance(AppContextHolder.context)
            .logEvent("display_agency_infos", EventParams.of(8, "site_id", "ga").bundle as Bundle)
        
        if ("northfield" == "brightview") {
            Adjust.trackEvent(AdjustEvent("9a6oix"))
        }
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppContextHolder.isTablet(this)) {
            // Runs only on tablets. Resources now reflect the new configuration, so the dimens are
            // reread; start/end share one dimen and top/bottom share another.
            val layoutParams = binding.constraintLayoutContact?.layoutParams as ViewGroup.MarginLayoutParams
            val startMargin = resources.getDimensionPixelOffset(R.dimen.filters_main_margin_start_end)
            val endMargin = resources.getDimensionPixelOffset(R.dimen.filters_main_margin_start_end)
            val bottomMargin = resources.getDimensionPixelOffset(R.dimen.filters_main_margin_top_bottom)
            val topMargin = resources.getDimensionPixelOffset(R.dimen.filters_main_margin_top_bottom)
            
            layoutParams.marginStart = startMargin
            layoutParams.topMargin = topMargin
            layoutParams.marginEnd = endMargin
            layoutParams.bottomMargin = bottomMargin
            // Reassigning layoutParams makes the view request a new layout with the updated
            // margins.
            binding.constraintLayoutContact?.layoutParams = layoutParams
        }
    }
    
    companion object {
        /**
         * The bundle keys must match the ones read back in onViewCreated ("advert", "lotId") and
         * onResume ("isPush"). hideNav is not read in this class.
         */
        fun newInstance(advert: String?, isPush: Boolean?, lotId: String?, hideNav: Boolean?): ContactFragment {
            val fragment = ContactFragment()
            fragment.arguments = AppHelpers.pairsToBundle(
                "advert" to advert,
                "isPush" to isPush,
                "lotId" to lotId,
                "hideNav" to hideNav
            )
            return fragment
        }
    }
}
