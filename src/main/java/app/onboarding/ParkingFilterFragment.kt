/*
 * Onboarding page of six habitation-type checkboxes, each handing its clicks to a listener built
 * with this fragment and an index. Each time the page resumes, onResume copies the shared
 * SearchConfigurationModel's habitation types back onto the boxes. updateFilters asks the host,
 * which must be an OnboardingActivity or the cast fails, to reload the search configuration.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import account.ClickRouter
import app.account.ActionClickListener
import app.account.ClickHandler
import com.bratenex.view.onboarding.OnboardingActivity
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import com.torvavan.greenacres.databinding.FragmentOnboardingTypeBinding
import viewbinding.viewBinding

/** Onboarding habitation-type page: each box writes its type into the shared configuration. */
class ParkingFilterFragment : Fragment(R.layout.fragment_onboarding_type) {

    val binding by viewBinding(FragmentOnboardingTypeBinding::bind)

    companion object {
        fun newInstance(position: Int) = ParkingFilterFragment().apply {
            arguments = bundleOf("ARG_POSITION" to position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first two boxes share one listener class, told apart by index 0 and 1; the other
        // boxes use separate listener classes, each with its own index.
        binding.checkBoxApartmentType.setOnClickListener(HabitationTypeClickListener(this, 0))
        binding.checkBoxBuildingType.setOnClickListener(HabitationTypeClickListener(this, 1))
        binding.checkBoxHouseType.setOnClickListener(ActionClickListener(this, 23))
        binding.checkBoxBusinessType.setOnClickListener(ClickDispatcher(this, 1))
        binding.checkBoxParkingType.setOnClickListener(ClickHandler(this, 25))
        binding.checkBoxLandType.setOnClickListener(ClickRouter(this, 26))
    }

    override fun onResume() {
        super.onResume()
        // With no configuration value or no habitation types, the boxes keep whatever checked
        // state they had.
        val types = SearchConfigurationModel.getInstance().value?.habitationTypes ?: return
        binding.checkBoxApartmentType.isChecked = types.appartement
        binding.checkBoxHouseType.isChecked = types.house
        binding.checkBoxBuildingType.isChecked = types.building
        binding.checkBoxBusinessType.isChecked = types.business
        binding.checkBoxParkingType.isChecked = types.parking
        binding.checkBoxLandType.isChecked = types.land
    }

    /** Refreshes the advert count for the types now chosen. */
    fun updateFilters() = (activity as OnboardingActivity).loadSearchConfiguration()
}
