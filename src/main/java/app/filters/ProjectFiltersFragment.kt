/*
 * Shows the buy/rent choice, old/new advert checkboxes and furnished/unfurnished checkboxes for a
 * search. All of them read and write the search configuration LiveData owned by
 * MainFiltersFragment, which is looked up lazily in the parent fragment manager. onViewCreated
 * first copies the current configuration into the widgets, then attaches click listeners that
 * write changes back. selectBuy and selectRent swap icons, store the listing type and show only
 * the matching group.
 */
package app.filters

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.binding.FragmentFiltersProjectBinding
import app.search.ListingType
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setAdvertType
import com.torvavan.common.model.search.setIsFurnished
import com.torvavan.common.model.search.setNewAdverts
import com.torvavan.common.model.search.setOldAdverts
import com.torvavan.common.model.search.setUnfurnished
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import viewbinding.fragmentBinding

class ProjectFiltersFragment : Fragment(R.layout.fragment_filters_project) {

    val binding by fragmentBinding(FragmentFiltersProjectBinding::bind)

    // Search configuration shared by the parent filters screen
    val searchLiveData: MutableLiveData<SearchConfigurationModel> by lazy {
        (parentFragmentManager.findFragmentByTag(MainFiltersFragment::class.simpleName) as MainFiltersFragment).getSearchConfig()
    }

    /**
     * The first read of searchLiveData here runs the lazy lookup, so MainFiltersFragment must
     * already be registered under its simple class name, or the cast throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The safe calls skip retitling when the fragment is detached or the activity has no such
        // toolbar.
        activity?.findViewById<MaterialToolbar>(R.id.materialToolbarFilters)?.apply {
            title = getString(R.string.mon_projet)
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
        }

        // Only the exact string "properties" opens on buy. A null value, null configuration or any
        // other advert type (for example advertType null) opens on rent.
        if (searchLiveData.value?.searchConfiguration?.advertType == "properties") {
            // Same visuals as selectBuy, but without setAdvertType, so showing the screen writes
            // nothing to the shared configuration.
            binding.radioButtonBuyFiltersProject.isChecked = true
            binding.radioButtonRentFiltersProject.isChecked = false
            binding.radioButtonBuyFiltersProject.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filters_buy_on, 0, 0, 0)
            binding.radioButtonRentFiltersProject.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filters_rent_off, 0, 0, 0)
            binding.groupFiltersProjectBuy.show()
            binding.groupFiltersProjectRent.hide()
        } else {
            // Same visuals as selectRent, likewise without writing the advert type.
            binding.radioButtonBuyFiltersProject.isChecked = false
            binding.radioButtonRentFiltersProject.isChecked = true
            binding.radioButtonBuyFiltersProject.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filters_buy_off, 0, 0, 0)
            binding.radioButtonRentFiltersProject.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filters_rent_on, 0, 0, 0)
            binding.groupFiltersProjectBuy.hide()
            binding.groupFiltersProjectRent.show()
        }

        // User taps go through selectBuy or selectRent, which also store the listing type.
        binding.radioButtonBuyFiltersProject.setOnClickListener {
            selectBuy()
        }
        binding.radioButtonRentFiltersProject.setOnClickListener {
            selectRent()
        }

        // Flags are only switched on here: a false or null flag leaves the checkbox as inflated.
        if (searchLiveData.value?.searchConfiguration?.isOldAdverts == true) {
            binding.checkBoxOldProject.isChecked = true
        }
        if (searchLiveData.value?.searchConfiguration?.isNewAdverts == true) {
            binding.checkBoxNewProject.isChecked = true
        }
        // A CheckBox toggles itself before its OnClickListener runs, so isChecked is already the
        // new state.
        binding.checkBoxOldProject.setOnClickListener {
            setOldAdverts(searchLiveData, binding.checkBoxOldProject.isChecked)
        }
        binding.checkBoxNewProject.setOnClickListener {
            setNewAdverts(searchLiveData, binding.checkBoxNewProject.isChecked)
        }

        // Furnished and unfurnished are kept as two separate flags, and nothing here clears one
        // when the other is checked.
        if (searchLiveData.value?.facilities?.isFurnished == true) {
            binding.checkBoxIsFurnishedProject.isChecked = true
        }
        if (searchLiveData.value?.facilities?.unfurnished == true) {
            binding.checkBoxNotFurnishedProject.isChecked = true
        }
        binding.checkBoxIsFurnishedProject.setOnClickListener {
            searchLiveData.setIsFurnished(binding.checkBoxIsFurnishedProject.isChecked)
        }
        binding.checkBoxNotFurnishedProject.setOnClickListener {
            searchLiveData.setUnfurnished(binding.checkBoxNotFurnishedProject.isChecked)
        }
    }

    /**
     * Uses only start-side drawables, clearing the other sides with 0. It does not set either
     * radio button's isChecked itself.
     */
    fun selectBuy() {
        binding.radioButtonBuyFiltersProject.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_filters_buy_on,
            0,
            0,
            0
        )
        binding.radioButtonRentFiltersProject.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_filters_rent_off,
            0,
            0,
            0
        )
        searchLiveData.setAdvertType(ListingType.BUY)
        binding.groupFiltersProjectBuy.show()
        binding.groupFiltersProjectRent.hide()
    }

    /**
     * Mirror of selectBuy: rent icon on, buy icon off, ListingType.RENT stored, and only the rent
     * group shown.
     */
    fun selectRent() {
        binding.radioButtonBuyFiltersProject.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_filters_buy_off,
            0,
            0,
            0
        )
        binding.radioButtonRentFiltersProject.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_filters_rent_on,
            0,
            0,
            0
        )
        searchLiveData.setAdvertType(ListingType.RENT)
        binding.groupFiltersProjectBuy.hide()
        binding.groupFiltersProjectRent.show()
    }
}
