package filters.triptime

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.IsochroneRequest
import com.torvavan.common.model.search.setIsochroneRequest
import com.torvavan.common.model.search.setLocationMode
import com.torvavan.common.model.search.setLocations
import com.torvavan.common.utils.extensions.observeText
import com.torvavan.common.utils.extensions.onImeAction
import com.torvavan.greenacres.R
import app.binding.FragmentFiltersTripTimeBinding
import app.filters.MainFiltersFragment
import app.search.SearchArea
import viewbinding.fragmentBinding
import viewmodel.SearchSummaryViewModel
import viewmodel.TransportModeMapper
import java.util.Locale

/**
 * Fragment de filtre pour la recherche par temps de trajet (isochrone).
 * Permet à l'utilisateur de saisir ou sélectionner une adresse, définir un temps de trajet
 * et choisir un mode de transport pour effectuer une recherche isochrone.
 */
class TripTimeFiltersFragment : Fragment(R.layout.fragment_filters_trip_time) {

    /** Binding pour les éléments UI du fragment. */
    private val binding by fragmentBinding(FragmentFiltersTripTimeBinding::bind)

    /** ViewModel partagé pour gérer l’état global des filtres. */
    private val filtersViewModel by activityViewModels<SearchSummaryViewModel>()

    /** ViewModel pour les conversions de mode de transport. */
    private val autocompleteViewModel by viewModels<TransportModeMapper>()

    /** Référence au fragment principal des filtres pour accéder à la configuration globale. */
    private val mainFiltersFragment by lazy {
        // The cast fails if no MainFiltersFragment is registered under its simple class name in
        // the parent fragment manager.
        parentFragmentManager.findFragmentByTag(MainFiltersFragment::class.simpleName) as MainFiltersFragment
    }

    /** Configuration globale de recherche. */
    private val searchConfig by lazy { mainFiltersFragment.getSearchConfig() }

    /** Localisation sélectionnée pour lancer la recherche isochrone. */
    var location: Location? = null

    /**
     * Initialisation de la vue et configuration des comportements dynamiques :
     * - Titre de la barre d’outils.
     * - Recalcul automatique de l’isochrone à chaque changement.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.findViewById<MaterialToolbar>(R.id.materialToolbarFilters)?.apply {
            title = getString(R.string.temps_de_trajet)
            navigationIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
            setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }
        // Auto search stays off until applyTripTime has a location and a time to work with.
        mainFiltersFragment.autoSearch = false
        filtersViewModel.isLoading.value = false

        binding.editTextAddress.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainerViewFilters, TripTimeAddressesFragment(), TripTimeAddressesFragment::class.simpleName)
                .addToBackStack(TripTimeAddressesFragment::class.simpleName).commit()
        }
        observeText(
            binding.editTextTime,
            viewLifecycleOwner
        ) {
            // Without this check, typing before a location is chosen would reach the fallback
            // branch and reset autoSearch to false on every keystroke.
            if (location != null) {
                applyTripTime()
            }
        }
        binding.editTextTime.onImeAction { applyTripTime() }
        binding.radioGroup.setOnCheckedChangeListener { _, _ -> applyTripTime() }
    }

    /**
     * Applique les paramètres de temps de trajet pour générer une recherche isochrone.
     *
     * - Convertit la saisie utilisateur en entier.
     * - Construit la requête à partir de la localisation et du mode de transport sélectionné.
     * - Met à jour la `SearchConfig` et relance la recherche.
     */
    fun applyTripTime() {
        // The request is built only when a location is set and the field is not empty; otherwise
        // the run block below turns auto search off.
        location?.takeIf { binding.editTextTime.text.toString().length > 0 }
            ?.let { location ->
                try {
                    // A non-numeric entry falls to the catch, which strips every non-digit, writes
                    // the result back into the field and parses that instead; if nothing is left,
                    // the time becomes 0. A digits-only value too large for an Int also becomes 0.
                    Integer.parseInt(binding.editTextTime.text.toString())
                } catch (exception: NumberFormatException) {
                    // Calling setText here fires the observeText callback again, so applyTripTime
                    // can run a second time from inside the first call; digits-only text is left
                    // as it is, so that second call does not come back here again.
                    binding.editTextTime.text.toString().replace("[^0-9]".toRegex(), "").let { digits ->
                        if (digits != binding.editTextTime.text.toString()) binding.editTextTime.setText(digits)
                    }
                    if (binding.editTextTime.text.isEmpty()) {
                        0
                    } else {
                        binding.editTextTime.text.toString().toIntOrNull() ?: 0
                    }
                }.let { tripTimeValue ->
                    val tripTimeText = resources.getQuantityString(
                        R.plurals.pluriel_temps_trajet, tripTimeValue, tripTimeValue
                    )
                    autocompleteViewModel.transportLabel(
                        resources,
                        binding.radioGroup.checkedRadioButtonId
                    ).lowercase(Locale.getDefault()).let { transportText ->
                        Location(
                            location.id,
                            null,
                            "$tripTimeText $transportText ${
                                getString(R.string.de_x).format(location.value)
                            }",
                            location.value,
                            location.latitude,
                            location.longitude
                        )
                    }.apply newLocation@{
                        // The location mode, the isochrone request and the location list are all
                        // set before autoSearch is turned back on.
                        searchConfig.apply {
                            setLocationMode(SearchArea.ISOCHRONE)
                            setIsochroneRequest(
                                IsochroneRequest(
                                    latitude,
                                    longitude,
                                    autocompleteViewModel.transportModeValue(
                                        binding.radioGroup.checkedRadioButtonId
                                    ),
                                    // Minutes converties en secondes
                                    tripTimeValue * 60
                                )
                            )
                            // The rebuilt Location is the receiver of the outer apply, labelled
                            // newLocation, so this@newLocation refers to it and not to
                            // searchConfig.
                            setLocations(listOf(this@newLocation))
                        }
                        // autoSearch is set to true only after searchConfig is fully updated.
                        mainFiltersFragment.autoSearch = true
                        filtersViewModel.isLoading.value = true
                    }
                }
            } ?: run {
            mainFiltersFragment.autoSearch = false
            filtersViewModel.isLoading.value = false
        }
    }

    /**
     * Nettoyage lors du détachement du fragment.
     *
     * - Réinitialise les états UI et publie un résultat de fragment.
     */
    override fun onDetach() {
        super.onDetach()
        // autoSearch is set to null on detach, unlike the false used while the time is incomplete.
        mainFiltersFragment.autoSearch = null
        filtersViewModel.isValid.value = true
        filtersViewModel.isLoading.value = true
        // The empty bundle only signals that the fragment has closed; listeners use the key and
        // not any data.
        setFragmentResult(
            "TripTimeFiltersFragment",
            bundleOf()
        )
    }
}
