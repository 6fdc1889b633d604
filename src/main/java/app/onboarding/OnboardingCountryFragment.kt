/*
 * Lets the user pick a country during onboarding and shows the locations already chosen. A picked
 * country is written into the shared search configuration through the hosting OnboardingActivity.
 * The skipNextUpdate flag is raised by taps on the picker and by its dialog opening, and it
 * decides whether a country change came from the user and should be saved. On each resume the
 * fragment reloads the configuration, refreshes the location text, and enables or blocks
 * navigation. As the activity's step listener, it refuses to advance until at least one location
 * is selected.
 */
package app.onboarding

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.hbb20.CountryCodePicker
import com.torvavan.common.model.search.SearchConfiguration
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import com.bratenex.view.onboarding.OnboardingActivity
import app.device.isTablet
import viewbinding.fragmentBinding
import viewmodel.LocationViewModel
import viewmodel.fetchActiveCountries
import app.account.ClickHandler

/**
 * Must be hosted in OnboardingActivity: each cast of activity to it throws ClassCastException
 * otherwise.
 */
class OnboardingCountryFragment :
    Fragment(R.layout.fragment_onboarding_country),
    OnboardingActivity.StepListener {

    /**
     * True while a picker change is expected to come from the user; the country change listener
     * reads it and then clears it.
     */
    private var skipNextUpdate = false
    /**
     * Latch so that clickNextButton runs only once each time the locations go from empty to
     * non-empty.
     */
    private var locationsMessageShown = false

    val binding by fragmentBinding(CountryBindingFactory)
    private val viewModel by viewModels<LocationViewModel>()

    companion object {
        fun newInstance(position: Int): OnboardingCountryFragment {
            return OnboardingCountryFragment().apply {
                arguments = bundleOf("ARG_POSITION" to position)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Active countries retrieval
        viewModel.countriesResult.observe(viewLifecycleOwner) {
            // Restricts the picker's countries to the codes the view model turns into a string
            // from the fetched result.
            binding.countryCodePicker.setCustomMasterCountries(viewModel.getCountryCodesAsString(it))
        }

        viewModel.fetchActiveCountries()

        binding.countryCodePicker.setOnClickListener {
            skipNextUpdate = true
        }
        // A tap inside the picker opens its dialog instead: the flag is set while the dialog is open
        // and cleared when it closes, picked or not, so no later change is taken as the user's.
        binding.countryCodePicker.setDialogEventsListener(object : CountryCodePicker.DialogEventsListener {
            override fun onCcpDialogOpen(dialog: Dialog) { skipNextUpdate = true }
            override fun onCcpDialogDismiss(dialogInterface: DialogInterface) { skipNextUpdate = false }
            override fun onCcpDialogCancel(dialogInterface: DialogInterface) { skipNextUpdate = false }
        })

        binding.countryCodePicker.setOnCountryChangeListener {
            // Only user-driven changes are saved. The flag is cleared at once, so a second change
            // without a new tap is ignored.
            if (skipNextUpdate) {
                skipNextUpdate = false

                // Falls back to a default SearchConfiguration when none exists; copy replaces only
                // countryId and keeps the locations and other fields.
                val searchConfiguration = (SearchConfigurationModel.getInstance().value?.searchConfiguration ?: SearchConfiguration())
                    .copy(countryId = binding.countryCodePicker.selectedCountryNameCode)

                (activity as OnboardingActivity).setSearchConfiguration(searchConfiguration)
            }
        }

        binding.textViewFirst.setOnClickListener {
            // Ignored while the picker dialog is open or a picker tap is pending.
            if (!skipNextUpdate) {
                ClickHandler(this, 23).onClick(it)
            }
        }

        (activity as OnboardingActivity).stepListener = this
    }

    override fun isInitialized(): Boolean {
        val locations = SearchConfigurationModel.getInstance().value?.searchConfiguration?.locations

        // Called by the activity before moving on: null or empty locations show a long snackbar
        // and block the step.
        return if (!locations.isNullOrEmpty()) {
            true
        } else {
            Snackbar.make(binding.scrollView, getString(R.string.veuillez_renseigner_au_moins_un_lieu_pour_continuer_la_recherche), Snackbar.LENGTH_LONG).show()
            false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Title margins are reapplied after a rotation or other configuration change, but only on
        // tablets.
        if (isTablet()) {
            (activity as OnboardingActivity).applyTitleMargins(binding.textViewTitleOnboardingCountry)
        }
    }

    override fun onResume() {
        super.onResume()

        // Cleared before the picker is set from the stored code. If setting the code fires the
        // change listener, that programmatic change is then not written back.
        skipNextUpdate = false
        binding.countryCodePicker.setCountryForNameCode(SearchConfigurationModel.getInstance().value?.searchConfiguration?.countryId.orEmpty())
        (activity as OnboardingActivity).loadSearchConfiguration()
        updateLocationsText()
        updateNavigationState()
    }

    private fun updateLocationsText() {
        val searchConfiguration = SearchConfigurationModel.getInstance().value?.searchConfiguration

        // Joins labels in list order, and a null label adds an empty part: Lyon and Nice give
        // "Lyon, Nice".
        val locationsList = if (searchConfiguration != null && searchConfiguration.locations.isNotEmpty()) {
            searchConfiguration.locations.joinToString(separator = ", ") { it.label.orEmpty() }
        } else {
            getString(R.string.ville_code_postal_département)
        }

        // The placeholder text is shown as a hint, selected locations as text
        if (locationsList == getString(R.string.ville_code_postal_département)) {
            // Clearing the text lets the hint show; the two branches also swap the background.
            binding.textViewFirst.text = null
            binding.textViewFirst.hint = locationsList
            binding.textViewFirst.setBackgroundResource(R.drawable.round_shape_input_selected)
        } else {
            binding.textViewFirst.hint = null
            binding.textViewFirst.text = locationsList
            binding.textViewFirst.setBackgroundResource(R.drawable.round_shape_searchbar_onboarding)
        }
    }

    private fun updateNavigationState() {
        val searchConfiguration = SearchConfigurationModel.getInstance().value?.searchConfiguration
        val locations = searchConfiguration?.locations

        if (!locations.isNullOrEmpty()) {
            (activity as OnboardingActivity).setNavigationEnabled(true)

            // Moves to the next step automatically the first time locations appear; emptying them
            // re-arms this for the next time.
            if (!locationsMessageShown) {
                locationsMessageShown = true
                (activity as OnboardingActivity).clickNextButton()
            }
        } else {
            locationsMessageShown = false
            (activity as OnboardingActivity).setNavigationEnabled(false)
        }
    }
}
