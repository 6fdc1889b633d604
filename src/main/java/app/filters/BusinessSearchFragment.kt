/*
 * Shows the home-type checkboxes on the filters screen: the configuration comes from the
 * MainFiltersFragment found under its simple class name in the parent fragment manager, the six
 * boxes start from its habitation types, and each box gets a click listener built from this
 * fragment and a number. If no fragment carries that tag the cast throws.
 */
package app.filters

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import account.ClickRouter
import app.account.ClickDispatcher
import app.account.ClickHandler
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import com.torvavan.greenacres.databinding.FragmentOnboardingTypeBinding
import viewbinding.viewBinding

/** Filters home-type screen: the same boxes as onboarding's, on the filters screen's configuration. */
class BusinessSearchFragment : Fragment(R.layout.fragment_onboarding_type) {

    val binding by viewBinding(FragmentOnboardingTypeBinding::bind)

    fun getSearchConfig(): MutableLiveData<SearchConfigurationModel> =
        (parentFragmentManager.findFragmentByTag(MainFiltersFragment::class.simpleName) as MainFiltersFragment).getSearchConfig()
    /**
     * Both properties call getSearchConfig on each read, so each read repeats the tag lookup.
     */
    val searchLiveData get() = getSearchConfig()
    val searchConfigLiveData get() = getSearchConfig()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no value or no habitation types the boxes keep their layout state.
        getSearchConfig().value?.habitationTypes?.let {
            binding.checkBoxApartmentType.isChecked = it.appartement
            binding.checkBoxHouseType.isChecked = it.house
            binding.checkBoxBuildingType.isChecked = it.building
            binding.checkBoxBusinessType.isChecked = it.business
            binding.checkBoxParkingType.isChecked = it.parking
            binding.checkBoxLandType.isChecked = it.land
        }
        binding.checkBoxApartmentType.setOnClickListener(ClickRouter(this, 13))
        binding.checkBoxHouseType.setOnClickListener(HabitationClickListener(this, 0))
        binding.checkBoxBuildingType.setOnClickListener(HabitationClickListener(this, 1))
        binding.checkBoxBusinessType.setOnClickListener(ClickHandler(this, 18))
        binding.checkBoxParkingType.setOnClickListener(FilterClickListener(this, 1))
        binding.checkBoxLandType.setOnClickListener(ClickDispatcher(this, 19))
    }
}
