/*
 * Shows the place filter screen of PlacesActivity. It has a search field whose results come from
 * LocationViewModel and a list of the locations already in the shared search configuration. It
 * also has links to clear all, search an area, set a trip time or open a map search. Two
 * LocationsAdapter instances split the work: one is fed by the view model's search results and the
 * other by observing SearchConfigurationModel, so both lists follow that shared state. Moving to
 * another filter step replaces this fragment in the activity's container and adds it to the back
 * stack.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.filters.LocationsAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import com.bratenex.view.onboarding.filters.PlacesActivity
import viewbinding.fragmentBinding
import viewmodel.LocationViewModel
import java.util.Locale
import app.account.ActionClickListener
import app.account.ClickDispatcher
import app.account.ClickHandler
import network.Resource
import onboarding.tripTime.TripTimeFragment

class PlacesFilterFragment : Fragment(R.layout.fragment_filters_places) {

    val binding by fragmentBinding(FiltersPlacesBindingFactory)
    val viewModel by viewModels<LocationViewModel>()

    lateinit var searchLocationsAdapter: LocationsAdapter
    lateinit var selectedLocationsAdapter: LocationsAdapter

    /**
     * Requires a PlacesActivity host. The toolbar is looked up in the activity's view, so a
     * missing toolbar only skips the title and icon.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = (activity as PlacesActivity)
            .findViewById<MaterialToolbar>(R.id.materialToolbarOnboardingPlaces)

        // The country name comes from the stored country code, or "fr" when no configuration or
        // code exists, and is rendered in the device's default language: "de" on an English device
        // gives Germany.
        toolbar?.title = String.format(
            getString(R.string.lieux_x),
            Locale(
                "",
                SearchConfigurationModel.getInstance().value?.searchConfiguration?.countryId
                    ?: "fr"
            ).displayCountry
        )

        toolbar?.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close)
        toolbar?.setNavigationOnClickListener {
            // Closing finishes the whole activity, not just this fragment.
            requireActivity().finish()
        }

        binding.countryCodePickerPlaces.hide()

        // Adapter type 1: locations already selected
        selectedLocationsAdapter = LocationsAdapter(requireContext(), 1, SelectLocationHandler(this))
        binding.recyclerViewPlaces.adapter = selectedLocationsAdapter

        // Adapter type 0: search results
        searchLocationsAdapter = LocationsAdapter(requireContext(), 0, ClearLocationHandler(this))
        binding.recyclerViewLocations.adapter = searchLocationsAdapter
        binding.recyclerViewLocations.addItemDecoration(DividerItemDecoration(binding.recyclerViewLocations.context, DividerItemDecoration.VERTICAL))

        // Clears the search results; returning false lets SearchView carry out its default close
        // behavior as well.
        binding.includeSearchView.searchView.setOnCloseListener {
            binding.includeSearchView.searchView.isSelected = false
            searchLocationsAdapter.locations = listOf()
            false
        }

        binding.includeSearchView.searchView.setOnQueryTextListener(SearchLocationQueryListener(this))

        val searchConfiguration = SearchConfigurationModel.getInstance().value?.searchConfiguration

        // Hidden when no location ids are stored. The check further down runs later and shows the
        // group again whenever locations is non-empty, so that list has the last word.
        if (searchConfiguration != null && searchConfiguration.locationsIds.isEmpty()) {
            binding.groupFiltersPlaces.hide()
        }

        binding.textViewClearAll.setOnClickListener(ClickDispatcher(this, 29))

        binding.textViewSearchArea.setOnClickListener(ClickHandler(this, 24))

        binding.textViewSearchTime.setOnClickListener {
            navigateToFragment(TripTimeFragment(), isSearchArea = false)
        }

        binding.includeSearchView.buttonMapSearchView.setOnClickListener(ActionClickListener(this, 21))

        (activity as PlacesActivity).setButtonVisibility(View.VISIBLE)

        val configuration = SearchConfigurationModel.getInstance().value?.searchConfiguration
        if (configuration!!.locations.isNotEmpty()) {
            binding.groupFiltersPlaces.show()
        }

        viewModel.locationsResult.observe(viewLifecycleOwner) { locations ->
            searchLocationsAdapter.locations = (locations as? Resource.Success)?.data?.result?.value ?: listOf()
        }

        SearchConfigurationModel.getInstance().observe(viewLifecycleOwner) { searchConfigurationModel ->
            val selectedLocations = searchConfigurationModel?.searchConfiguration?.locations
            if (!selectedLocations.isNullOrEmpty()) {
                // Mirrors the shared configuration, so locations added or removed elsewhere show
                // up here while the view lives.
                selectedLocationsAdapter.locations = selectedLocations
            } else {
                selectedLocationsAdapter.locations = listOf()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val placesActivity = activity as PlacesActivity
        placesActivity.setButtonActivated(true)
        placesActivity.cachedFlag = null
    }

    override fun onResume() {
        super.onResume()

        // Focus returns to the search field on every resume, including on return from a pushed
        // filter step.
        binding.includeSearchView.searchView.requestFocus()
    }

    fun navigateToFragment(fragment: Fragment, isSearchArea: Boolean) {
        val args = Bundle()
        // Overwrites any arguments the fragment already had with just this flag; the time search
        // passes false.
        args.putBoolean("locateUser", isSearchArea)
        fragment.arguments = args

        val transaction =
            parentFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

        // The simple class name serves as both the tag and the back stack entry name.
        transaction.replace(R.id.fragmentContainerViewOnboardingPlaces, fragment, fragment::class.simpleName)
            .addToBackStack(fragment::class.simpleName)
            .commit()
    }
}
