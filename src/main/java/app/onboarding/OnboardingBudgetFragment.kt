/*
 * Lets the user enter a minimum and maximum budget during onboarding, and keeps both values in the
 * shared SearchConfigurationModel singleton. onViewCreated sets example hints based on the advert
 * type and pre-fills stored budgets. It then attaches focus, touch and number-formatting
 * listeners. Each formatter callback runs checkInputBudget, which checks each field against the
 * other, stores the values that pass and asks the host activity to reload the search
 * configuration. The casts to OnboardingActivity throw if the fragment is hosted by any other
 * activity.
 */
package app.onboarding

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.FragmentOnboardingBudgetBinding
import analytics.tracking.AppHelpers.pairsToBundle
import app.common.addNumberFormatter
import app.common.FormValidator.validateRange
import app.filters.setFormattedText
import app.utils.formatNumber
import app.utils.isPortrait
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setBudgetMax
import com.torvavan.common.model.search.setBudgetMin
import com.torvavan.common.utils.extensions.showKeyboard
import com.torvavan.greenacres.R
import com.bratenex.view.onboarding.OnboardingActivity
import viewbinding.fragmentBinding

/** Le fragment du budget dans l'onboarding. */

class OnboardingBudgetFragment : Fragment(R.layout.fragment_onboarding_budget) {

    // Define binding
    private val bindingDelegate = fragmentBinding(FragmentOnboardingBudgetBinding::bind)
    val binding by bindingDelegate

    // Define companion object
    companion object {
        /**
         * Puts the position into the arguments under "ARG_POSITION"; nothing in this class reads
         * it back.
         */
        fun newInstance(position: Int): OnboardingBudgetFragment {
            return OnboardingBudgetFragment().apply {
                arguments = pairsToBundle("ARG_POSITION" to position)
            }
        }
    }

    /** Vérifie le budget minimum et le budget maximum. */

    fun checkInputBudget() {
        // Define validate inputs for minBudget
        val isMinBudgetValid = validateRange(
            getString(R.string.le_nombre_est_trop_grand),
            binding.textInputLayoutMinBudgetOnboarding,
            binding.textInputLayoutMaxBudgetOnboarding,
            binding.textInputEditTextMinBudgetOnboarding,
            binding.textInputEditTextMaxBudgetOnboarding,
            getString(R.string.le_budget_minimun_doit_être_inférieur_au_budget_maximum),
            isMin = true
        )

        // If inputs for minBudget are valid
        if (isMinBudgetValid) {
            // Set minBudget
            SearchConfigurationModel.getInstance().setBudgetMin(
                binding.textInputEditTextMinBudgetOnboarding.text?.toString()
                    ?.replace(Regex("\\s"), "")
                    ?.toIntOrNull()
            )
        }

        // Define validate inputs for maxBudget
        val isMaxBudgetValid = validateRange(
            getString(R.string.le_nombre_est_trop_grand),
            binding.textInputLayoutMaxBudgetOnboarding,
            binding.textInputLayoutMinBudgetOnboarding,
            binding.textInputEditTextMaxBudgetOnboarding,
            binding.textInputEditTextMinBudgetOnboarding,
            getString(R.string.le_budget_maximum_doit_être_supérieur_au_budget_minimum),
            isMin = false
        )

        // If inputs for maxBudget are valid
        if (isMaxBudgetValid) {
            // Set maxBudget
            SearchConfigurationModel.getInstance().setBudgetMax(
                binding.textInputEditTextMaxBudgetOnboarding.text?.toString()
                    ?.replace(Regex("\\s"), "")
                    ?.toIntOrNull()
            )
        }

        // Load SearchConfiguration
        (activity as OnboardingActivity).loadSearchConfiguration()
    }

    /**
     * Title margins are reapplied by the host activity only when the new orientation is portrait;
     * in landscape they are left as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPortrait())
            with(activity as OnboardingActivity) { applyTitleMargins(this@OnboardingBudgetFragment.binding.textViewTitleOnboardingBudget) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning to this page always focuses the
        // minimum field and opens the keyboard.
        requireContext().showKeyboard(binding.textInputEditTextMinBudgetOnboarding)
    }

    /**
     * An advert type of "properties" selects the buy suggestions for the hints. Any other value,
     * or a missing configuration, selects the rent suggestions. Each hint is the ex_x pattern
     * filled with the formatted suggested number.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Define searchConfiguration
        val searchConfiguration = SearchConfigurationModel.getInstance().value?.searchConfiguration

        // If the advert type is properties
        if (searchConfiguration?.advertType == "properties") {
            // Define the minBudget hint
            binding.textInputEditTextMinBudgetOnboarding.hint = String.format(
                getString(R.string.ex_x),
                resources.getInteger(R.integer.suggestion_buy_min).formatNumber()
            )

            // Define the maxBudget hint
            binding.textInputEditTextMaxBudgetOnboarding.hint = String.format(
                getString(R.string.ex_x),
                resources.getInteger(R.integer.suggestion_buy_max).formatNumber()
            )
        } else {
            // Define the minBudget hint
            binding.textInputEditTextMinBudgetOnboarding.hint = String.format(
                getString(R.string.ex_x),
                resources.getInteger(R.integer.suggestion_rent_min).formatNumber()
            )

            // Define the maxBudget hint
            binding.textInputEditTextMaxBudgetOnboarding.hint = String.format(
                getString(R.string.ex_x),
                resources.getInteger(R.integer.suggestion_rent_max).formatNumber()
            )
        }

        // Set minBudget
        SearchConfigurationModel.getInstance().value?.budgetMin?.let {
            // Only stored values are pre-filled. The formatters are attached further down, so
            // filling the fields here does not run their callbacks or checkInputBudget.
            binding.textInputEditTextMinBudgetOnboarding.setFormattedText(it)
        }

        // Set maxBudget
        SearchConfigurationModel.getInstance().value?.budgetMax?.let {
            binding.textInputEditTextMaxBudgetOnboarding.setFormattedText(it)
        }

        // Set OnFocusChangeListener of minBudget
        binding.textInputEditTextMinBudgetOnboarding.onFocusChangeListener = MinBudgetFocusListener(this)

        // Set OnFocusChangeListener of maxBudget
        binding.textInputEditTextMaxBudgetOnboarding.onFocusChangeListener = MaxBudgetFocusListener(this)

        // Set OnTouchListener
        binding.root.setOnTouchListener(BudgetTouchListener(this))

        // Set number formatter of minBudget
        addNumberFormatter(viewLifecycleOwner, binding.textInputEditTextMinBudgetOnboarding) {
            // checkInputBudget strips all whitespace before parsing, so "150 000" becomes 150000.
            // An empty field or a number beyond Int range parses to null, and that null is what
            // gets stored. A field that fails validateRange is not written at all, so its previous
            // stored value remains. loadSearchConfiguration runs in every case, whether or not
            // either field passed.
            checkInputBudget()
        }

        // Set number formatter of maxBudget
        addNumberFormatter(viewLifecycleOwner, binding.textInputEditTextMaxBudgetOnboarding) {
            // The maximum field shares the same callback, so editing either field revalidates
            // both, always minimum first, each against the other's current text.
            checkInputBudget()
        }
    }
}
