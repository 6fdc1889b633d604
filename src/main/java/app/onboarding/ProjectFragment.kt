/*
 * Onboarding step where the user picks buying or renting and, for rentals, furnished or
 * unfurnished. onViewCreated first mirrors the current SearchConfigurationModel into the radio
 * buttons, their icons and the checkboxes, then attaches listeners. The buy and rent handlers
 * write the advert type back to the model, show or hide the rent-only group, and ask
 * OnboardingActivity to reload the search configuration. The fragment must be hosted by
 * OnboardingActivity, since every activity call casts to it.
 */
package app.onboarding

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.search.ListingType
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setAdvertType
import com.torvavan.common.model.search.setIsFurnished
import com.torvavan.common.model.search.setNotFurnished
import com.torvavan.common.utils.extensions.hideView
import com.torvavan.common.utils.extensions.showView
import com.torvavan.greenacres.R
import com.bratenex.view.onboarding.OnboardingActivity
import helpers.AppContextHolder
import viewbinding.viewBinding

class ProjectFragment : Fragment(R.layout.fragment_onboarding_project) {

    private val binding by viewBinding(ProjectBinder)

    companion object ProjectFactory {

        // Stores the page index under ARG_POSITION in the arguments bundle, which the framework
        // keeps when it recreates the fragment.
        fun newInstance(indexPage: Int): ProjectFragment =
            ProjectFragment().apply {
                arguments = bundleOf(
                    "ARG_POSITION" to indexPage
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // "properties" is the buy advert type
        if (SearchConfigurationModel.instance.value?.searchConfiguration?.advertType == "properties") {
            binding.radioButtonBuy.isChecked = true
            binding.radioButtonRent.isChecked = false
            binding.radioButtonBuy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_filters_buy_on,
                0,
                0,
                0
            )
            binding.radioButtonRent.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_filters_rent_off,
                0,
                0,
                0
            )
            binding.groupFiltersProjectRent.hideView()
        } else {
            // Any other value, including a null model or a missing search configuration, is shown
            // as rent.
            binding.radioButtonBuy.isChecked = false
            binding.radioButtonRent.isChecked = true
            binding.radioButtonBuy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_filters_buy_off,
                0,
                0,
                0
            )
            binding.radioButtonRent.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_filters_rent_on,
                0,
                0,
                0
            )
            binding.groupFiltersProjectRent.showView()

        }
        // Listeners are attached only after the initial state is set; isChecked assignments do not
        // fire click listeners, so restoring state neither writes to the model nor triggers a
        // reload.
        binding.radioButtonBuy.setOnClickListener { selectBuy() }
        binding.radioButtonRent.setOnClickListener { selectRent() }
        // The == true check treats a null model or null facilities as unset, and the boxes are
        // only set to checked here, so an unset flag leaves the layout's initial state.
        if (SearchConfigurationModel.instance.value?.facilities?.isFurnished == true) {
            binding.checkBoxIsFurnished.isChecked = true
        }
        if (SearchConfigurationModel.instance.value?.facilities?.unfurnished == true) {
            binding.checkBoxNotFurnished.isChecked = true
        }
        // Each click stores the box's new checked state directly; unlike buy and rent, these
        // clicks do not reload the search configuration.
        binding.checkBoxIsFurnished.setOnClickListener {
            SearchConfigurationModel.instance.setIsFurnished((it as CheckBox).isChecked)
        }

        binding.checkBoxNotFurnished.setOnClickListener {
            SearchConfigurationModel.instance.setNotFurnished((it as CheckBox).isChecked)
        }


    }

    /**
     * Sets the same icons as the rent branch of onViewCreated, and the model write comes before
     * proceedToNextStep so RENT is already stored when the activity is called.
     */
    private fun selectRent() {
        binding.radioButtonBuy.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_filters_buy_off,
            0,
            0,
            0
        )
        binding.radioButtonRent.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_filters_rent_on,
            0,
            0,
            0
        )
        SearchConfigurationModel.instance.setAdvertType(ListingType.RENT)
        binding.groupFiltersProjectRent.showView()
        proceedToNextStep()
    }


    private fun selectBuy() {
        binding.radioButtonBuy.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_filters_buy_on,
            0,
            0,
            0
        )
        binding.radioButtonRent.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_filters_rent_off,
            0,
            0,
            0
        )
        SearchConfigurationModel.instance.setAdvertType(ListingType.BUY)
        binding.groupFiltersProjectRent.hideView()
        proceedToNextStep()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Margins are reapplied only when AppContextHolder reports a tablet; on other devices the
        // title keeps its layout margins.
        if (AppContextHolder.isTablet(this)) {
            (activity as OnboardingActivity).applyTitleMargins(binding.textViewTitle)
        }
    }

    private fun proceedToNextStep() {
        (activity as OnboardingActivity).loadSearchConfiguration()
    }
}
