/*
 * Shows the advanced search-criteria screen as a set of checkbox sections, restoring each box from
 * a search configuration owned by the MainFiltersFragment and wiring click listeners. The
 * configuration is found once, lazily, on first read of searchConfigLiveData. onViewCreated then
 * sets up the toolbar and section headers, ticks the boxes whose flag is true and attaches a
 * listener to each box. toggleCriteria adds or removes a label in the configuration's listCriteria
 * according to a box's current checked state.
 */
package app.filters

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.common.model.search.setListCriteria
import com.torvavan.common.utils.extensions.gone
import com.torvavan.common.utils.extensions.visible
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentFiltersCriteriaBinding
import viewbinding.fragmentBinding

class CriteriaFragment : Fragment(R.layout.fragment_filters_criteria) {

    val binding by fragmentBinding(FragmentFiltersCriteriaBinding::bind)

    /**
     * Deferred until first use so the lookup runs from onViewCreated, when the parent fragment
     * manager can be queried; the lookup uses the simple class name of MainFiltersFragment as the
     * tag. If no fragment carries that tag, or it is of another type, the cast throws and the
     * screen fails on its first read.
     */
    private val searchConfigLazy = lazy {
        (parentFragmentManager.findFragmentByTag(MainFiltersFragment::class.simpleName) as MainFiltersFragment).getSearchConfig()
    }

    /**
     * Each read returns the same cached object, so every line below and every listener shares one
     * configuration instance.
     */
    val searchConfigLiveData get() = searchConfigLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Build flavor check: only the listing type section is shown in that flavor
        val listingTypeOnly = "mainapp" == "partnerapp"

        // Safe calls leave the toolbar untouched when the fragment is detached or the host
        // activity has no view with this id; the back arrow pops this fragment off the parent
        // stack.
        activity?.findViewById<MaterialToolbar>(R.id.materialToolbarFilters)?.apply {
            title = getString(if (listingTypeOnly) R.string.type_annonce else R.string.critères_avancés)
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
            setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }

        // In listing-type-only mode the listing-type header is hidden and its section is forced
        // open with no collapse handler; otherwise every section title becomes a collapsible
        // header.
        if (listingTypeOnly) {
            binding.textViewTitleCriteriaListingType.gone()
            binding.constraintLayoutCriteriaListingType.visible()
        } else {
            binding.textViewTitleCriteriaListingType.bindSectionToggle(binding.constraintLayoutCriteriaListingType)
            binding.textViewTitleCriteriaFacilities.bindSectionToggle(binding.constraintLayoutCriteriaFacilities)
            binding.textViewTitleCriteriaSpecialFeature.bindSectionToggle(binding.constraintLayoutCriteriaSpecialFeature)
            binding.textViewTitleCriteriaSecurity.bindSectionToggle(binding.constraintLayoutCriteriaSecurity)
            binding.textViewTitleCriteriaEnergy.bindSectionToggle(binding.constraintLayoutCriteriaEnergy)

            binding.textViewTitleCriteriaListingType.setOnClickListener {
                val layout = binding.constraintLayoutCriteriaListingType
                layout.visibility = if (layout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }

        with(binding) {
            // Each box is ticked only when its flag is exactly true, so a null configuration, a
            // null nested object or a false flag all leave the box in its layout default state.
            if (searchConfigLiveData.value?.facilities?.hasElevator == true)
                checkBoxCriteriaElevator.isChecked = true
            if (searchConfigLiveData.value?.equipments?.hasBalconies == true)
                checkBoxCriteriaBalcony.isChecked = true
            if (searchConfigLiveData.value?.equipments?.hasTerrace == true)
                checkBoxCriteriaTerrace.isChecked = true
            if (searchConfigLiveData.value?.hasGarden == true)
                checkBoxCriteriaGarden.isChecked = true
            if (searchConfigLiveData.value?.facilities?.hasCellar == true)
                checkBoxCriteriaCellar.isChecked = true
            if (searchConfigLiveData.value?.facilities?.hasParking == true)
                checkBoxCriteriaParking.isChecked = true
            if (searchConfigLiveData.value?.facilities?.hasHandicapAccess == true)
                checkBoxCriteriaHandicapAccess.isChecked = true

            // Each box's listener sets its flag in the configuration and records its label in
            // listCriteria.
            checkBoxCriteriaElevator.setOnClickListener(ToggleClickListener(this@CriteriaFragment, 2))
            checkBoxCriteriaBalcony.setOnClickListener(CheckBoxClickListener(this@CriteriaFragment, 2))
            checkBoxCriteriaTerrace.setOnClickListener(FeatureClickListener(this@CriteriaFragment, 2))
            checkBoxCriteriaGarden.setOnClickListener(ExtraFeatureClickListener(this@CriteriaFragment, 2))
            checkBoxCriteriaCellar.setOnClickListener(OptionClickListener(this@CriteriaFragment, 3))
            checkBoxCriteriaParking.setOnClickListener(ToggleClickListener(this@CriteriaFragment, 3))
            checkBoxCriteriaHandicapAccess.setOnClickListener(CheckBoxClickListener(this@CriteriaFragment, 3))

            // Setting isChecked here happens before the listeners are attached, and click
            // listeners react only to user taps, not to programmatic changes, so restoring state
            // does not call any listener.
            if (searchConfigLiveData.value?.orientation?.isNotOverlooked == true)
                checkBoxCriteriaNotOverlooked.isChecked = true
            if (searchConfigLiveData.value?.isLastFloor == true)
                checkBoxCriteriaLastFloor.isChecked = true
            if (searchConfigLiveData.value?.orientation?.isSouthFacing == true)
                checkBoxCriteriaSouthOrientation.isChecked = true
            if (searchConfigLiveData.value?.equipments?.hasFireplace == true)
                checkBoxCriteriaFireplace.isChecked = true
            if (searchConfigLiveData.value?.facilities?.hasPool == true)
                checkBoxCriteriaSwimmingPool.isChecked = true

            // Each listener receives the fragment plus an integer; the same listener class is
            // reused across boxes and distinguished only by that integer.
            checkBoxCriteriaNotOverlooked.setOnClickListener(CheckBoxClickListener(this@CriteriaFragment, 0))
            checkBoxCriteriaLastFloor.setOnClickListener(FeatureClickListener(this@CriteriaFragment, 0))
            checkBoxCriteriaSouthOrientation.setOnClickListener(ExtraFeatureClickListener(this@CriteriaFragment, 0))
            checkBoxCriteriaFireplace.setOnClickListener(OptionClickListener(this@CriteriaFragment, 1))
            checkBoxCriteriaSwimmingPool.setOnClickListener(ToggleClickListener(this@CriteriaFragment, 1))

            // Securite
            if (searchConfigLiveData.value?.equipments?.hasBuildingCode == true)
                checkBoxCriteriaBuildingCode.isChecked = true
            if (searchConfigLiveData.value?.hasIntercom == true)
                checkBoxCriteriaIntercom.isChecked = true
            if (searchConfigLiveData.value?.equipments?.hasBuildingManager == true)
                checkBoxCriteriaBuildingManager.isChecked = true
            if (searchConfigLiveData.value?.equipments?.hasAlarm == true)
                checkBoxCriteriaAlarm.isChecked = true

            checkBoxCriteriaBuildingCode.setOnClickListener(CheckBoxClickListener(this@CriteriaFragment, 1))
            checkBoxCriteriaIntercom.setOnClickListener(FeatureClickListener(this@CriteriaFragment, 1))
            checkBoxCriteriaBuildingManager.setOnClickListener(ExtraFeatureClickListener(this@CriteriaFragment, 1))
            checkBoxCriteriaAlarm.setOnClickListener(OptionClickListener(this@CriteriaFragment, 2))

            // Chauffage
            if (searchConfigLiveData.value?.heating?.col == true)
                checkBoxCriteriaCollectiveHeating.isChecked = true
            if (searchConfigLiveData.value?.heatIndividual == true)
                checkBoxCriteriaIndividualHeating.isChecked = true
            if (searchConfigLiveData.value?.hasAirConditioning == true)
                checkBoxCriteriaAirConditioning.isChecked = true

            checkBoxCriteriaCollectiveHeating.setOnClickListener(FeatureClickListener(this@CriteriaFragment, 3))
            checkBoxCriteriaIndividualHeating.setOnClickListener(ExtraFeatureClickListener(this@CriteriaFragment, 3))
            checkBoxCriteriaAirConditioning.setOnClickListener(OptionClickListener(this@CriteriaFragment, 4))

            // Listing-source and media flags live under searchConfiguration, so a null
            // searchConfiguration leaves all five of these boxes unticked, while the life-annuity
            // box is read from a top-level flag.
            if (searchConfigLiveData.value?.searchConfiguration?.isPrivateListing == true)
                checkBoxCriteriaPrivateAdvert.isChecked = true
            if (searchConfigLiveData.value?.searchConfiguration?.isAgencyListing == true)
                checkBoxCriteriaAgencyAdvert.isChecked = true
            if (searchConfigLiveData.value?.searchConfiguration?.withVisual3DLink == true)
                checkBoxCriteria360.isChecked = true
            if (searchConfigLiveData.value?.searchConfiguration?.withVideoLink == true)
                checkBoxCriteriaVideo.isChecked = true
            if (searchConfigLiveData.value?.searchConfiguration?.reducePrice == true)
                checkBoxCriteriaPrice.isChecked = true
            if (searchConfigLiveData.value?.isViager == true)
                checkBoxCriteriaViager.isChecked = true

            // listeners
            checkBoxCriteriaPrivateAdvert.setOnClickListener(CheckBoxClickListener(this@CriteriaFragment, 4))
            checkBoxCriteriaAgencyAdvert.setOnClickListener(FeatureClickListener(this@CriteriaFragment, 4))
            checkBoxCriteria360.setOnClickListener(ExtraFeatureClickListener(this@CriteriaFragment, 4))
            checkBoxCriteriaVideo.setOnClickListener(OptionClickListener(this@CriteriaFragment, 5))
            checkBoxCriteriaPrice.setOnClickListener(ToggleClickListener(this@CriteriaFragment, 4))
            checkBoxCriteriaViager.setOnClickListener(CheckBoxClickListener(this@CriteriaFragment, 5))
        }

    }

    /**
     * Member extension so the handler can call requireContext on the fragment; each click flips
     * the section and swaps the end-side chevron icon to match.
     */
    fun TextView.bindSectionToggle(layout: ConstraintLayout) {
        setOnClickListener {
            // Expand or collapse the section under this title
            val expand = layout.visibility != View.VISIBLE
            layout.visibility = if (expand) View.VISIBLE else View.GONE
            // Only the end (third) slot gets a drawable; the start, top and bottom slots are
            // cleared to null.
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    requireContext(),
                    if (expand) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down
                ),
                null
            )
        }

    }

    /**
     * Reads isChecked after the click has already toggled it, so a box that was just ticked adds
     * the label and one just unticked removes it. A null listCriteria is treated as empty, and the
     * new list is passed to setListCriteria. For example, ["A"] with B ticked becomes ["A","B"],
     * and with A unticked becomes []. The result of the expression is whatever setListCriteria
     * returns.
     */
    fun toggleCriteria(checkBox: CheckBox, criteria: String) =
        if (checkBox.isChecked) // On ajoute ce critère
            /**
             * List.plus appends even when the label is already present, so ticking twice without
             * an untick leaves a duplicate.
             */
            searchConfigLiveData.setListCriteria((searchConfigLiveData.value?.listCriteria.orEmpty())
                .plus(criteria))
        else // on retire ce critère
            searchConfigLiveData.setListCriteria((searchConfigLiveData.value?.listCriteria.orEmpty())
                .minus(criteria))

}
