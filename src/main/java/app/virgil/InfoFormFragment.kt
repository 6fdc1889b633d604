/*
 * Final contact step of the Virgil form, prefilled from stored visitor name, mail and full phone
 * number. The next button is handed to ActionClickListener, which reads both view models through
 * their lazy holders. The fragment watches contactViewModel's voidResult. On success it shows
 * VirgilSuccessFragment with a back-stack entry and hides the host's group. On error it shows a
 * server-problem message, and other states are ignored.
 */
package app.virgil

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.account.ActionClickListener
import com.torvavan.greenacres.R
import helpers.AppContextHolder
import network.Resource
import databinding.FragmentServiceVirgilFormInfoBinding
import app.util.AppPrefs.PrefKey as AppPrefs
import viewbinding.viewBinding
import viewmodel.MisatixViewModel
import viewmodel.SearchSummaryViewModel

class InfoFormFragment : Fragment(R.layout.fragment_service_virgil_form_info) {

    val binding by viewBinding(FragmentServiceVirgilFormInfoBinding::bind)
    private val virgilFragment by lazy { parentFragmentManager.findFragmentByTag(VirgilFragment::class.simpleName) as VirgilFragment }
    // Kept as the lazy holders: ActionClickListener reads them with .value
    val contactViewModel = viewModels<MisatixViewModel>()
    val mailViewModel = viewModels<SearchSummaryViewModel>()

    override fun onResume() {
        super.onResume()
        virgilFragment.setGroupVisible(true)
        // Resuming sets progress to 4 and shows the group again.
        virgilFragment.updateProgress(4)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The edit text is registered with the picker before fullNumber is set, so the stored
            // number can fill phoneEditText.
            countryCodePickerInfo.registerCarrierNumberEditText(phoneEditText)
            countryCodePickerInfo.fullNumber = AppPrefs.PREFS_VISITOR_FULL_PHONE.getString()
            // orEmpty turns a missing stored value into an empty field instead of passing null.
            textInputEditTextNameInfo.setText(AppPrefs.PREFS_VISITOR_NAME.getString().orEmpty())
            textInputEditTextMailInfo.setText(AppPrefs.PREFS_VISITOR_MAIL.getString().orEmpty())
            // Validates the form and posts the Virgil request (ActionClickListener's last branch)
            buttonNext.setOnClickListener(ActionClickListener(this@InfoFormFragment, 29))
        }

        // Sent: the success step replaces the form; a failure is told
        contactViewModel.value.voidResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    // The transaction is built and committed inside apply, so commit runs after
                    // the animation, replace and back-stack steps are set.
                    parentFragmentManager.beginTransaction().apply {
                        setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                        replace(R.id.fragmentContainerViewVirgil, VirgilSuccessFragment(), VirgilSuccessFragment::class.simpleName)
                        addToBackStack(VirgilSuccessFragment::class.simpleName)
                        commit()
                    }
                    // The group is hidden only after a successful send, so the success screen
                    // shows without it.
                    virgilFragment.setGroupVisible(false)
                }
                is Resource.Error -> AppContextHolder.showMessage(this, getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur))
                else -> Unit
            }
        }
    }

    companion object
}
