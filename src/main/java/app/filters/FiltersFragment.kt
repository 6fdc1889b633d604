/*
 * Shows a menu of filter categories, each a button that opens its own sub-screen, and writes a
 * two-line summary of the current search onto each button. The search state comes from a LiveData
 * obtained from MainFiltersFragment, which must already sit in the parent fragment manager under
 * its simple class name as tag. The activity-scoped SearchSummaryViewModel turns that state into
 * label strings. Labels are rebuilt on every resume, so edits made in a sub-screen show after
 * navigating back, and again right after a reset. Detaching posts an empty fragment result so a
 * listener can react to the menu closing.
 */
package app.filters

import app.binding.FragmentFiltersBinding
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LiveData
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.common.model.search.SearchConfiguration
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setSearchConfigurationModel
import com.torvavan.greenacres.BuildConfig
import com.torvavan.greenacres.R
import viewbinding.viewBinding
import viewmodel.SearchSummaryViewModel
import java.util.Locale

class FiltersFragment : Fragment(R.layout.fragment_filters) {

    private val binding by viewBinding(FragmentFiltersBinding::bind)

    private val viewModel: SearchSummaryViewModel by activityViewModels()

    /**
     * Resolved on first use. If no fragment has that tag, the cast throws, so nothing may touch
     * this before MainFiltersFragment has been added.
     */
    private val mainFiltersFragment: MainFiltersFragment by lazy {
        parentFragmentManager.findFragmentByTag(MainFiltersFragment::class.simpleName) as MainFiltersFragment
    }

    /**
     * Cached after the first read, so every label refresh reads the same LiveData instance.
     */
    private val searchConfigurationLiveData: LiveData<SearchConfigurationModel> by lazy {
        mainFiltersFragment.getSearchConfig()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The toolbar is looked up in the activity layout, and if it is not found no title or
        // close action is set. Closing dismisses the enclosing dialog only when the parent
        // fragment is a DialogFragment.
        activity?.findViewById<MaterialToolbar>(R.id.materialToolbarFilters)?.let {
            it.title = getString(R.string.filtres)
            it.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close)
            it.setNavigationOnClickListener {
                (parentFragment as? DialogFragment)?.dismiss()
            }
        }

        binding.buttonProjectFilters.setOnClickListener {
            navigateToFragment(ProjectFiltersFragment())
        }

        binding.buttonCriteriaFilters.setOnClickListener {
            navigateToFragment(CriteriaFragment())
        }

        binding.buttonTypeFilters.setOnClickListener {
            navigateToFragment(BusinessSearchFragment())
        }

        binding.buttonAreaFilters.setOnClickListener {
            navigateToFragment(PlacesFiltersFragment())
        }

        binding.buttonSurfaceRoomsFilters.setOnClickListener {
            navigateToFragment(SurfaceRoomsFilterFragment())
        }

        binding.buttonBudgetFilters.setOnClickListener {
            navigateToFragment(BudgetFilterFragment())
        }

        // A null saveMode takes the else branch, the same as false. INVISIBLE hides the reset link
        // but keeps its space in the layout.
        if (mainFiltersFragment.saveMode == true) {
            binding.textViewResetFilters.visibility = View.INVISIBLE
        } else {
            binding.textViewResetFilters.setOnClickListener {
                // Every filter goes back to its default; the place and country are kept.
                val config = mainFiltersFragment.getSearchConfig()
                // With no current value, the kept fields come from a default SearchConfiguration.
                val kept = config.value?.searchConfiguration ?: SearchConfiguration()
                // Builds a fresh configuration that carries over only location ids, country, sort
                // order, location mode, the isochrone, radius and polygon requests and the
                // location list. Every other configuration field and every other model property
                // takes its constructor default.
                config.setSearchConfigurationModel(SearchConfigurationModel(searchConfiguration = SearchConfiguration(kept.locationsIds,
                    countryId = kept.countryId, sortOrder = kept.sortOrder, locationMode = kept.locationMode, isochroneRequest = kept.isochroneRequest,
                    radiusRequest = kept.radiusRequest, polygonalRequest = kept.polygonalRequest, locations = kept.locations)))
                // Needed here because no resume follows a reset, so without it the buttons would
                // keep showing the old filters.
                refreshButtonLabels()
            }
        }
    }

    /**
     * Requires the search LiveData to hold a value, since the reads with !! below throw on null.
     * When a filter is set, its button gets a bold heading line and a regular summary line in dark
     * grey. When it is unset, the button shows only the heading in the lighter grey.
     */
    fun refreshButtonLabels() {
        // Always dark grey, because both branches below always produce a summary line.
        binding.buttonProjectFilters.setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.colorDarkGrey
            )
        )

        val searchConfigurationModel = searchConfigurationLiveData.value
        val searchConfiguration = searchConfigurationModel?.searchConfiguration
        // For "properties" the purchase wording depends on two flags: new only gives acheter_neuf,
        // old only gives acheter_ancien, and both or neither give acheter. Any other advertType,
        // including a null configuration, takes the rental branch.
        if (searchConfiguration?.advertType == "properties") {
            val title = when {
                searchConfiguration != null && searchConfiguration.isNewAdverts && !searchConfiguration.isOldAdverts -> {
                    getString(R.string.acheter_neuf)
                }
                searchConfiguration != null && !searchConfiguration.isNewAdverts -> {
                    if (searchConfiguration.isOldAdverts) getString(R.string.acheter_ancien)
                    else getString(R.string.acheter)
                }
                else -> {
                    getString(R.string.acheter)
                }
            }
            val titleSpannable = SpannableStringBuilder()
            val startIndex = titleSpannable.length
            titleSpannable.append(getString(R.string.mon_projet) + "\n")
            // The builder starts empty, so the span covers the heading and its newline. For
            // example, a 10-character heading gives the range 0 to 11. SPAN_INCLUSIVE_EXCLUSIVE
            // keeps text appended after the end out of the bold span.
            titleSpannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                titleSpannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.buttonProjectFilters.text = titleSpannable.append(title)
        } else {
            val facilities = searchConfigurationModel?.facilities
            // Only a single furnishing flag picks the specific wording. Both flags set, neither
            // set, or no facilities at all falls back to louer.
            val title = when {
                facilities != null && facilities.isFurnished && !facilities.unfurnished -> {
                    getString(R.string.louer_meublé)
                }
                facilities != null && !facilities.isFurnished && facilities.unfurnished -> {
                    getString(R.string.louer_non_meublé)
                }
                else -> {
                    getString(R.string.louer)
                }
            }
            val titleSpannable = SpannableStringBuilder()
            val startIndex = titleSpannable.length
            titleSpannable.append(getString(R.string.mon_projet) + "\n")
            titleSpannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                titleSpannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.buttonProjectFilters.text = titleSpannable.append(title)
        }

        val homeTypeList = viewModel.getHabitationTypeLabels(
            resources,
            searchConfigurationLiveData.value!!,
        )

        // The view model may return null or an empty list, and either one shows only the heading
        // in the lighter grey.
        if (homeTypeList!= null && homeTypeList.isNotEmpty()) {
            val title = SpannableStringBuilder()
            val startIndex = title.length
            title.append(getString(R.string.type_de_bien) + "\n")
            title.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                title.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.buttonTypeFilters.text = title.append(homeTypeList.joinToString(", "))
            binding.buttonTypeFilters.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorDarkGrey
                )
            )
        } else {
            binding.buttonTypeFilters.setText(getString(R.string.type_de_bien))
            binding.buttonTypeFilters.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorDarkGreyLighter
                )
            )
        }

        val locations = searchConfiguration?.locations ?: arrayListOf()
        val locationNames = arrayListOf<String>()
        for (location in locations) {
            // A location without a label adds an empty string, so locations labelled "A" and null
            // join as "A, ".
            locationNames.add(location.label ?: "")
        }

        if (locations.isNotEmpty()) {
            val title = SpannableStringBuilder()
            val startIndex = title.length
            title.append(getString(R.string.lieu) + "\n")
            title.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                title.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.buttonAreaFilters.text = title.append(locationNames.joinToString(", "))
        } else {
            val title = SpannableStringBuilder()
            val startIndex = title.length
            title.append(getString(R.string.lieu) + "\n")
            title.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                title.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // With no locations, the country name is shown instead. It is read from the shared
            // SearchConfigurationModel.instance rather than this fragment's LiveData, and falls
            // back to "fr". Because the Locale has an empty language, displayCountry gives only
            // the country name in the device's default language.
            binding.buttonAreaFilters.text = title.append(
                Locale(
                    "",
                    SearchConfigurationModel.instance.value?.searchConfiguration?.countryId
                        ?: "fr"
                )
                    .displayCountry
            )
        }
        // Always dark grey, since the button always shows either places or a country.
        binding.buttonAreaFilters.setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.colorDarkGrey
            )
        )

        val surfaceList: List<String> = viewModel.getRoomAndBedroomLabels(
            resources,
            searchConfigurationLiveData.value!!,
        )

        if (surfaceList.isNotEmpty()) {
            val title = SpannableStringBuilder()
            val startIndex = title.length
            title.append(getString(R.string.surface_et_pièces) + "\n")
            title.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                title.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.buttonSurfaceRoomsFilters.text = title.append(surfaceList.joinToString(", "))
            binding.buttonSurfaceRoomsFilters.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorDarkGrey
                )
            )
        } else {
            binding.buttonSurfaceRoomsFilters.setText(getString(R.string.surface_et_pièces))
            binding.buttonSurfaceRoomsFilters.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorDarkGreyLighter
                )
            )
        }

        val budget = viewModel.getBudgetLabel(
            resources,
            searchConfigurationLiveData.value!!,
        )
        // Both null and a blank string count as no budget.
        if (!budget.isNullOrBlank()) {
            val title = SpannableStringBuilder()
            val startIndex = title.length
            title.append(getString(R.string.mon_budget) + "\n")
            title.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                title.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.buttonBudgetFilters.text = title.append(budget)

            binding.buttonBudgetFilters.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorDarkGrey
                )
            )
        } else {
            binding.buttonBudgetFilters.setText(getString(R.string.mon_budget))
            binding.buttonBudgetFilters.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorDarkGreyLighter
                )
            )
        }

        val otherCriteriaTitle: String
        val otherCriteriaList =
            searchConfigurationLiveData.value!!.listCriteria

        // The heading depends on the build flavor, and the same heading is used whether or not any
        // criteria are selected.
        otherCriteriaTitle = if (BuildConfig.FLAVOR == "bratenex") {
            getString(R.string.type_annonce)
        } else {
            getString(R.string.critères_avancés)
        }

        if (otherCriteriaList.isNotEmpty()) {
            val title = SpannableStringBuilder()
            val startIndex = title.length
            title.append(otherCriteriaTitle + "\n")
            title.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                title.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.buttonCriteriaFilters.text = title.append(otherCriteriaList.joinToString(", "))

            binding.buttonCriteriaFilters.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorDarkGrey
                )
            )
        } else {
            binding.buttonCriteriaFilters.setText(otherCriteriaTitle)

            binding.buttonCriteriaFilters.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorDarkGreyLighter
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to this screen, including a pop back from a sub-screen opened by
        // navigateToFragment.
        refreshButtonLabels()
    }

    override fun onDetach() {
        super.onDetach()
        // Sends an empty bundle under the key "FiltersFragment" through the parent fragment
        // manager. The result carries no data, only the signal that this fragment has left.
        setFragmentResult("FiltersFragment", bundleOf())
    }

    /**
     * Replaces the shared filter container with the given screen and records it on the back stack,
     * with the tag and the back-stack name both set to its simple class name. The four animations
     * are enter, exit, pop-enter and pop-exit, so going back slides the other way.
     */
    fun navigateToFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
            .replace(
                R.id.fragmentContainerViewFilters, fragment, fragment::class.simpleName
            )
            .addToBackStack(fragment::class.simpleName)
            .commit()
    }
}
