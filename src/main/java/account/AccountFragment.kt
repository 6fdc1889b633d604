/*
 * Builds the account menu screen and sends each menu button to a destination, behaving differently
 * on phones and tablets. onViewCreated sets up the phone toolbar and wires every button. On
 * tablets it also preselects personal information. Navigation goes through openFragment. On phones
 * it replaces the whole main container, with slide animations and a back stack entry. On tablets
 * it first recolours the menu through highlightButton, then replaces only the account pane.
 * openStore sends the user outside the app to a store listing.
 */
package account

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.greenacres.R
import databinding.FragmentAccountBinding
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.VisitorViewModel
import app.account.PersonalInfoFragment as PersonalInformationsFragment
import account.AccountSettingsFragment as SettingsFragment
import feedback.ReportBugFragment

class AccountFragment() : Fragment(R.layout.fragment_account) {

    val binding by fragmentBinding(FragmentAccountBinding::bind)
    /**
     * Scoped to this fragment; it supplies the terms and privacy URLs, which are read at click
     * time rather than when the view is created.
     */
    val viewModel by viewModels<VisitorViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(AppContextHolder.isPhone(this)) {
            // The toolbar belongs to the activity, so it is looked up there; if it is absent or
            // the fragment is detached, the ?. chain changes nothing.
            activity?.findViewById<MaterialToolbar?>(R.id.materialToolbarAccount)?.apply {
                title = getString(R.string.mon_compte)
                navigationIcon = null
            }
        }

        // Set default selection for tablets
        if (AppContextHolder.isTablet(this)) {
            // Deferred with post so the default pane opens after onViewCreated has returned rather
            // than during view creation.
            binding.buttonPersonalInformations.post {
                openFragment(PersonalInformationsFragment(), binding.buttonPersonalInformations)
            }
        }


        // Set click listeners

        binding.buttonPersonalInformations.setOnClickListener {
            // A new fragment instance is built on every click, so nothing is carried over from a
            // pane opened earlier.
            openFragment(PersonalInformationsFragment(), binding.buttonPersonalInformations)
        }
        binding.buttonNotificationsAccount.setOnClickListener(NotificationsListener(this, 0))
        binding.buttonRateApp.setOnClickListener {
            // A fresh listener is built per click and invoked directly with the clicked view.
            RateAppListener(this, 0).onClick(it)
        }
        binding.buttonSettingsAccount.setOnClickListener {
            openFragment(SettingsFragment(), binding.buttonSettingsAccount)
        }
        binding.buttonPremiumOffer.apply { if ("flavorone" == "flavortwo") setOnClickListener {
            openStore()
        } else { setOnClickListener {
            openFragment(PremiumOfferFragment(), binding.buttonPremiumOffer)
        } } }
        binding.buttonConditions.setOnClickListener {
            openFragment(WebViewFragment.newInstance(null, getString(R.string.conditions_utilisation), viewModel.getTermsOfUseUrl(), false, null, null, true), binding.buttonConditions)
        }
        binding.buttonConfidentiality.setOnClickListener {
            openFragment(WebViewFragment.newInstance(null, getString(R.string.données_et_confidentialité), viewModel.getPrivacyPolicyUrl(), false, null, null, true), binding.buttonConfidentiality)
        }
        binding.buttonReportBug.setOnClickListener {
            openFragment(ReportBugFragment(), binding.buttonReportBug)
        }

        // Fills the placeholder of the localized version_x string with the literal version text.
        binding.textViewAppVersion.text = getString(R.string.version_x).format("1.2.18")
    }

    /**
     * A null button is allowed; on tablets it resets every menu button without highlighting any,
     * and on phones the button is ignored.
     */
    fun openFragment(fragment: Fragment, button: Button?) {
        if (AppContextHolder.isPhone(this)) {
            // On phones, open in the main content area with a back stack entry
            requireActivity().supportFragmentManager.commit {
                // The four animations are, in order, enter, exit, pop-enter and pop-exit, so Back
                // slides the previous screen in from the left.
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                // The tag and the back stack name are both the fragment's simple class name, so a
                // screen can be found by tag and its back stack entry is named the same way.
                replace(R.id.fragmentContainerViewMain, fragment, fragment::class.simpleName)
                addToBackStack(fragment::class.simpleName)
            }
        } else {
            // On tablets, update button states and open in the account's own container
            highlightButton(button)

            // Uses the manager that owns this fragment rather than the activity's, and adds no
            // back stack entry, so Back does not step through tablet pane selections.
            parentFragmentManager.commit {
                replace(R.id.fragmentContainerViewAccountTablet, fragment, fragment::class.simpleName)
                setTransition(FragmentTransaction.TRANSIT_NONE)
            }
        }
    }

    fun highlightButton(button: Button?) {
        // Holds the seven buttons that can own a pane; the rate button never opens one, so it is
        // not recoloured.
        listOf(
            binding.buttonPersonalInformations,
            binding.buttonNotificationsAccount,
            binding.buttonSettingsAccount,
            binding.buttonPremiumOffer,
            binding.buttonConditions,
            binding.buttonConfidentiality,
            binding.buttonReportBug
        ).forEach { it.apply {
            setTextColor(requireContext().getColor(R.color.colorDarkGrey))
            // Index 2 is the end drawable; a button without one keeps only its text colour.
            compoundDrawablesRelative[2]?.setTint(requireContext().getColor(R.color.colorDarkGrey))
        }}
        // Runs after the reset loop so the chosen button ends up as the only accented one.
        button?.apply {
            setTextColor(requireContext().getColor(R.color.colorAccent))
            compoundDrawablesRelative[2]?.setTint(requireContext().getColor(R.color.colorAccent))
        }
    }

    fun openStore() {
        // startActivity needs the fragment to be attached to a host, so a detached fragment does
        // nothing.
        if(this.isAdded) {
            try {
                // The market scheme needs a store app to handle it; if none is installed,
                // ActivityNotFoundException leads to the web version of the same listing.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.listings")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.listings")))
            }
        }
    }
}
