/*
 * Lets the user enter a minimum and maximum budget, validates the pair and writes accepted values
 * into the search configuration held by the MainFiltersFragment found by tag. onViewCreated sets
 * up the activity toolbar, picks example hints by advert type, prefills the fields from the
 * configuration and registers listeners. Losing focus, touching the root, the number formatter
 * callbacks and onStop all lead into checkInputBudget. That method runs two range checks; each one
 * that passes stores its field in searchModel, and each one updates isValid in the activity-scoped
 * SearchSummaryViewModel.
 */
package app.filters

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.common.FormValidator
import app.utils.formatNumber
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setBudgetMax
import com.torvavan.common.model.search.setBudgetMin
import viewbinding.viewBinding
import com.torvavan.greenacres.R
import viewmodel.SearchSummaryViewModel

class BudgetFilterFragment : Fragment(R.layout.fragment_filters_budget) {
    /**
     * Built by BudgetBindingFactory from the fragment's view, so it throws if the layout lacks any
     * of the seven expected views.
     */
    val binding by viewBinding(BudgetBindingFactory)
    /**
     * Scoped to the activity, so isValid is the same instance that other fragments of the activity
     * read.
     */
    val viewModel: SearchSummaryViewModel by activityViewModels()
    /**
     * Resolved on first access, which first happens in onViewCreated; the parent fragment manager
     * must already hold a MainFiltersFragment under its simple class name, otherwise the cast
     * throws.
     */
    val searchModel: MutableLiveData<SearchConfigurationModel> by lazy {
        (parentFragmentManager.findFragmentByTag(MainFiltersFragment::class.simpleName) as MainFiltersFragment)
            .getSearchConfig()
    }

    /**
     * check the budget entered
     */
    fun checkInputBudget() {
        // check budget min < budget max
        if (
            FormValidator.validateRange(
                getString(R.string.le_nombre_est_trop_grand),
                binding.textInputLayoutMinBudget,
                binding.textInputLayoutMaxBudget,
                binding.textInputEditTextMinBudget,
                binding.textInputEditTextMaxBudget,
                getString(R.string.le_budget_minimun_doit_être_inférieur_au_budget_maximum),
                true
            )
        ) {
            // The valid flag is overwritten by the second check below, so after this method runs
            // it reflects only the max-budget result.
            viewModel.isValid.value = true
            // set the field
            searchModel.setBudgetMin(
                binding.textInputEditTextMinBudget
                    .text
                    ?.replace(Regex("\\s"), "")
                    ?.toIntOrNull()
            )
        } else {
            // A failed min check leaves the stored minimum untouched; the max check that follows
            // can still set isValid back to true.
            viewModel.isValid.value = false
        }
        // check budget max > budget min
        if (
            FormValidator.validateRange(
                getString(R.string.le_nombre_est_trop_grand),
                binding.textInputLayoutMaxBudget,
                binding.textInputLayoutMinBudget,
                binding.textInputEditTextMaxBudget,
                binding.textInputEditTextMinBudget,
                getString(R.string.le_budget_maximum_doit_être_supérieur_au_budget_minimum),
                false
            )
        ) {
            // On success the max text has its whitespace removed before parsing, so "250 000"
            // becomes 250000; empty or non-numeric text becomes null and clears the stored
            // maximum.
            viewModel.isValid.value = true
            // set the field
            searchModel.setBudgetMax(
                binding.textInputEditTextMaxBudget
                    .text
                    ?.replace(Regex("\\s"), "")
                    ?.toIntOrNull()
            )
        } else {
            viewModel.isValid.value = false
        }
    }

    /**
     * Validating once more on stop saves a value that was typed without the field ever losing
     * focus.
     */
    override fun onStop() {
        super.onStop()
        checkInputBudget()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The toolbar belongs to the activity, so the safe-call chain simply does nothing if it is
        // absent; its back arrow pops this fragment from the parent's back stack.
        activity
            ?.findViewById<MaterialToolbar>(R.id.materialToolbarFilters)
            ?.apply {
                title = getString(R.string.mon_budget)
                navigationIcon =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
                setNavigationOnClickListener {
                    parentFragmentManager.popBackStack()
                }
            }
        // Only the advert type "properties" selects the buy suggestions; any other type, or a
        // missing configuration, falls back to the rent suggestions.
        if (searchModel.value?.searchConfiguration?.advertType == "properties") {
            binding.textInputEditTextMinBudget.hint =
                getString(R.string.ex_x)
                    .format(resources.getInteger(R.integer.suggestion_buy_min).formatNumber())
            binding.textInputEditTextMaxBudget.hint =
                getString(R.string.ex_x)
                    .format(resources.getInteger(R.integer.suggestion_buy_max).formatNumber())
        } else {
            binding.textInputEditTextMinBudget.hint =
                getString(R.string.ex_x)
                    .format(resources.getInteger(R.integer.suggestion_rent_min).formatNumber())
            binding.textInputEditTextMaxBudget.hint =
                getString(R.string.ex_x)
                    .format(resources.getInteger(R.integer.suggestion_rent_max).formatNumber())
        }
        // Fields are prefilled only when a bound exists, and formatNumber gives them the same
        // grouped form the user sees while typing.
        searchModel.value?.budgetMin?.let {
            binding.textInputEditTextMinBudget.setText(it.formatNumber())
        }
        searchModel.value?.budgetMax?.let {
            binding.textInputEditTextMaxBudget.setText(it.formatNumber())
        }
        // Validation runs when a field loses focus rather than on every keystroke.
        binding.textInputEditTextMinBudget.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkInputBudget()
                }
            }
        binding.textInputEditTextMaxBudget.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkInputBudget()
                }
            }
        // The end icon clears only the text; the stored bound becomes null on the next
        // checkInputBudget run, because the empty text parses to null.
        binding.textInputLayoutMinBudget.setEndIconOnClickListener {
            binding.textInputEditTextMinBudget.text?.clear()
        }
        binding.textInputLayoutMaxBudget.setEndIconOnClickListener {
            binding.textInputEditTextMaxBudget.text?.clear()
        }
        // Touching the layout background asks the root view for focus, which blurs an active
        // field, and validates directly as well; returning false leaves the touch unconsumed.
        binding.root.setOnTouchListener { _, _ ->
            requireView().requestFocus()
            checkInputBudget()
            false
        }
        // Each field gets a number formatter tied to viewLifecycleOwner, with checkInputBudget
        // passed as its callback.
        FormValidator.addNumberFormatter(
            viewLifecycleOwner,
            binding.textInputEditTextMinBudget,
            ::checkInputBudget
        )
        FormValidator.addNumberFormatter(
            viewLifecycleOwner,
            binding.textInputEditTextMaxBudget,
            ::checkInputBudget
        )
    }
}
