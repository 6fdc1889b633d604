/*
 * Lets the user edit the surface, land surface, rooms and bedrooms criteria of a search held in a
 * shared MutableLiveData<SearchConfigurationModel>. onViewCreated fills the fields and boxes from
 * the current model, then wires focus, clear-icon, number-formatter and checkbox listeners. Typed
 * bounds pass through applySurfaceFilters and applyLandSurfaceFilters, which validate each min/max
 * pair and write it back with the set* extensions. The result of each check is published on the
 * activity-scoped SearchSummaryViewModel.isValid. onStop runs both apply methods once more, so
 * pending text is stored when the page stops.
 */
package app.filters

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setBedroomMax
import com.torvavan.common.model.search.setBedroomMin
import com.torvavan.common.model.search.setLandSurfaceMax
import com.torvavan.common.model.search.setLandSurfaceMin
import com.torvavan.common.model.search.setRoomMax
import com.torvavan.common.model.search.setRoomMin
import com.torvavan.common.model.search.setSurfaceMax
import com.torvavan.common.model.search.setSurfaceMin
import com.torvavan.greenacres.R
import viewbinding.viewBinding
import viewmodel.SearchSummaryViewModel
import app.binding.FragmentFiltersSurfaceRoomsBinding
import app.common.FormValidator
import app.utils.AppUtils

/**
 * Filter page for the surface, land surface, rooms and bedrooms criteria.
 */
class SurfaceRoomsFilterFragment : Fragment(R.layout.fragment_filters_surface_rooms) {

    val binding by viewBinding(FragmentFiltersSurfaceRoomsBinding::bind)
    /**
     * Resolved once, on first access, by finding MainFiltersFragment in the parent FragmentManager
     * under its simple class name. If that fragment is absent, the cast of null throws, so it must
     * be added before this page's view is created. Every set* call in this class then mutates this
     * same LiveData instance.
     */
    val searchConfigLive: MutableLiveData<SearchConfigurationModel> by lazy {
        (parentFragmentManager.findFragmentByTag(MainFiltersFragment::class.simpleName) as MainFiltersFragment).getSearchConfig()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // set up the toolbar title and back button
        activity?.findViewById<MaterialToolbar>(R.id.materialToolbarFilters)?.apply {
            title = getString(R.string.surface_et_pièces)
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
            // The back arrow uses PanelToggleClickListener with argument 0; the fifth room and
            // bedroom boxes use the same class with 2 and 1.
            setNavigationOnClickListener(PanelToggleClickListener(this@SurfaceRoomsFilterFragment, 0))
        }

        // Set short hint for surface
        binding.textInputEditTextMinSurfaceFilters.hint =
            String.format(getString(R.string.ex_x), resources.getInteger(R.integer.suggestion_surface_min))
        // Hints combine the ex_x format string with integer resources; only the land maximum is
        // passed through AppUtils.formatNumber first.
        binding.textInputEditTextMaxSurfaceFilters.hint =
            String.format(getString(R.string.ex_x), resources.getInteger(R.integer.suggestion_surface_max))

        binding.textInputEditTextMinLandFilters.hint =
            String.format(getString(R.string.ex_x), resources.getInteger(R.integer.suggestion_land_min))
        binding.textInputEditTextMaxLandFilters.hint =
            String.format(getString(R.string.ex_x), AppUtils.formatNumber(resources.getInteger(R.integer.suggestion_land_max)))

        // Each stored bound is shown through AppUtils.formatNumber, and a null bound leaves its
        // field empty. These setText calls run before the number formatters below are attached, so
        // they come before any callback those formatters register.
        searchConfigLive.value?.surfaceMin?.let { binding.textInputEditTextMinSurfaceFilters.setText(AppUtils.formatNumber(it)) }
        searchConfigLive.value?.surfaceMax?.let { binding.textInputEditTextMaxSurfaceFilters.setText(AppUtils.formatNumber(it)) }
        searchConfigLive.value?.landSurfaceMin?.let { binding.textInputEditTextMinLandFilters.setText(AppUtils.formatNumber(it)) }
        searchConfigLive.value?.landSurfaceMax?.let { binding.textInputEditTextMaxLandFilters.setText(AppUtils.formatNumber(it)) }

        // criteria for surface field
        val minSurface = binding.textInputEditTextMinSurfaceFilters
        val maxSurface = binding.textInputEditTextMaxSurfaceFilters
        // While focused, the floating label shows an example; on blur it returns to Min or Max.
        // Unlike the land minimum, losing focus here does not apply filters; only the formatter
        // callbacks below do.
        minSurface.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.textInputLayoutMinSurfaceFilters.hint = "e.g 10"
            } else {
                binding.textInputLayoutMinSurfaceFilters.hint = "Min"
            }
        }
        maxSurface.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.textInputLayoutMaxSurfaceFilters.hint = "e.g 10"
            } else {
                binding.textInputLayoutMaxSurfaceFilters.hint = "Max"
            }
        }

        binding.textInputLayoutMinSurfaceFilters.setEndIconOnClickListener {
            binding.textInputEditTextMinSurfaceFilters.text = null
        }
        binding.textInputLayoutMaxSurfaceFilters.setEndIconOnClickListener {
            binding.textInputEditTextMaxSurfaceFilters.text = null
        }
        // Both surface fields call applySurfaceFilters, which checks and stores min and max
        // together, so editing either one revalidates the pair.
        FormValidator.addNumberFormatter(lifecycleOwner = viewLifecycleOwner, editText = minSurface) {
            applySurfaceFilters()
        }
        FormValidator.addNumberFormatter(lifecycleOwner = viewLifecycleOwner, editText = maxSurface) {
            applySurfaceFilters()
        }

        // criteria for land surface field
        val minLandSurface = binding.textInputEditTextMinLandFilters
        val maxLandSurface = binding.textInputEditTextMaxLandFilters
        // This is the only field whose focus loss also calls applyLandSurfaceFilters.
        minLandSurface.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.textInputLayoutMinLandFilters.hint = "e.g 10"
            } else {
                binding.textInputLayoutMinLandFilters.hint = "Min"
                applyLandSurfaceFilters()
            }
        }
        maxLandSurface.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.textInputLayoutMaxLandFilters.hint = "e.g 100"
            } else {
                binding.textInputLayoutMaxLandFilters.hint = "Max"
            }
        }
        // Only this clear icon calls applyLandSurfaceFilters right after emptying its field; the
        // other three icons just set the text to null.
        binding.textInputLayoutMinLandFilters.setEndIconOnClickListener {
            binding.textInputEditTextMinLandFilters.text = null
            applyLandSurfaceFilters()
        }
        binding.textInputLayoutMaxLandFilters.setEndIconOnClickListener {
            binding.textInputEditTextMaxLandFilters.text = null
        }
        // As with surface, both land fields share one apply method that handles the whole pair.
        FormValidator.addNumberFormatter(lifecycleOwner = viewLifecycleOwner, editText = minLandSurface) {
            applyLandSurfaceFilters()
        }
        FormValidator.addNumberFormatter(lifecycleOwner = viewLifecycleOwner, editText = maxLandSurface) {
            applyLandSurfaceFilters()
        }

        val checkRoomMinValue = searchConfigLive.value?.roomMin
        // Ticks the box matching the stored roomMin; null or any value outside 1 to 5 leaves all
        // five unticked. Setting isChecked here does not fire the OnClickListeners, which are
        // attached afterwards.
        when (checkRoomMinValue) {

            1 -> {
                binding.checkBoxRooms1.isChecked = true
            }
            2 -> {
                binding.checkBoxRooms2.isChecked = true
            }
            3 -> {
                binding.checkBoxRooms3.isChecked = true
            }
            4 -> {
                binding.checkBoxRooms4.isChecked = true
            }
            5 -> {
                binding.checkBoxRooms5.isChecked = true
            }
        }

        // Ticking a box unticks the others and sets the minimum; unticking it leaves no limit.
        binding.checkBoxRooms1.setOnClickListener(SelectionClickListener(this, 1))
        // The first four room boxes pass 1 and the first four bedroom boxes pass 0; the fifth
        // boxes instead pass 2 and 1 to PanelToggleClickListener.
        binding.checkBoxRooms2.setOnClickListener(ResetClickListener(this, 1))
        binding.checkBoxRooms3.setOnClickListener(FieldClearClickListener(this, 1))
        binding.checkBoxRooms4.setOnClickListener(OptionClickListener2(this, 1))
        binding.checkBoxRooms5.setOnClickListener(PanelToggleClickListener(this, 2))

        // Bedroom selected id
        val checkBedroomMinValue = searchConfigLive.value?.bedroomMin
        // Same rule as for rooms: a bedroomMin of 1 to 5 ticks one box, and anything else ticks
        // none.
        when (checkBedroomMinValue) {

            1 -> {
                binding.checkBoxBedrooms1.isChecked = true
            }
            2 -> {
                binding.checkBoxBedrooms2.isChecked = true
            }
            3 -> {
                binding.checkBoxBedrooms3.isChecked = true
            }
            4 -> {
                binding.checkBoxBedrooms4.isChecked = true
            }
            5 -> {
                binding.checkBoxBedrooms5.isChecked = true
            }
        }

        binding.checkBoxBedrooms1.setOnClickListener(SelectionClickListener(this, 0))
        binding.checkBoxBedrooms2.setOnClickListener(ResetClickListener(this, 0))
        binding.checkBoxBedrooms3.setOnClickListener(FieldClearClickListener(this, 0))
        binding.checkBoxBedrooms4.setOnClickListener(OptionClickListener2(this, 0))
        binding.checkBoxBedrooms5.setOnClickListener(PanelToggleClickListener(this, 1))

        // clear the focus when the layout is touched
        binding.constraintLayoutSurfaceRooms.setOnTouchListener { view, _ ->
            view.clearFocus()
            // Returning false leaves the touch unconsumed, so normal handling continues. Clearing
            // focus fires the blur branches above, such as the land minimum's apply.
            false
        }

    }

    /**
     * clear the rooms
     */
    fun clearRoomChecks() {
        // Unticks all five room boxes without touching searchConfigLive; setRoomRange changes the
        // stored criterion. Setting isChecked in code does not trigger the boxes'
        // OnClickListeners.
        binding.checkBoxRooms1.isChecked = false
        binding.checkBoxRooms2.isChecked = false
        binding.checkBoxRooms3.isChecked = false
        binding.checkBoxRooms4.isChecked = false
        binding.checkBoxRooms5.isChecked = false

    }

    /**
     * Stores value as the only room bound: roomMin becomes value and roomMax is always reset to
     * null. For example, 3 gives roomMin 3 and roomMax null, and null clears both.
     */
    fun setRoomRange(value: Int?) {
        searchConfigLive.setRoomMin(value)
        searchConfigLive.setRoomMax(null)
    }

    /**
     * clear the bedroom
     */
    fun clearBedroomChecks() {
        // Same as clearRoomChecks, for the bedroom boxes.
        binding.checkBoxBedrooms1.isChecked = false
        binding.checkBoxBedrooms2.isChecked = false
        binding.checkBoxBedrooms3.isChecked = false
        binding.checkBoxBedrooms4.isChecked = false
        binding.checkBoxBedrooms5.isChecked = false

    }

    /**
     * Same contract as setRoomRange: bedroomMin becomes value and bedroomMax is always null.
     */
    fun setBedroomRange(value: Int?) {
        searchConfigLive.setBedroomMin(value)
        searchConfigLive.setBedroomMax(null)
    }

    /**
     * Checks the pair twice: once from the minimum's side with isMin true, then with layout and
     * text arguments swapped and isMin false, each with its own error message. The minimum is
     * stored only when the first check passes, and a failing second check returns before the
     * maximum is stored.
     */
    fun applySurfaceFilters() {

        if (!FormValidator.validateRange(
                fieldError = getString(R.string.le_nombre_est_trop_grand),
                minEdittext = binding.textInputLayoutMinSurfaceFilters,
                maxEdittext = binding.textInputLayoutMaxSurfaceFilters,
                minEditText = binding.textInputEditTextMinSurfaceFilters,
                maxEditText = binding.textInputEditTextMaxSurfaceFilters,
                errorMessage = getString(R.string.la_surface_minimun_doit_être_inférieure_à_la_surface_maximum),
                isMin = true
            )
        ) {
            // isValid is written after each check, so when the method runs to the end, the second
            // check's result is the final value.
            surfaceViewModel.isValid.setValue(false)
        } else {
            surfaceViewModel.isValid.setValue(true)
            // All whitespace is stripped before parsing, so "1 200" is stored as 1200. Empty or
            // non-numeric text, or a number beyond Int range, makes toIntOrNull return null, which
            // is passed on as the bound.
            searchConfigLive.setSurfaceMin(binding.textInputEditTextMinSurfaceFilters.text?.replace(Regex("\\s"), "")
                ?.toIntOrNull())
        }

        // Arguments are mirrored here: the maximum field fills the minimum slots and vice versa.
        if (!FormValidator.validateRange(
                fieldError = getString(R.string.le_nombre_est_trop_grand),
                minEdittext = binding.textInputLayoutMaxSurfaceFilters,
                maxEdittext = binding.textInputLayoutMinSurfaceFilters,
                minEditText = binding.textInputEditTextMaxSurfaceFilters,
                maxEditText = binding.textInputEditTextMinSurfaceFilters,
                errorMessage = getString(R.string.la_surface_maximum_doit_être_supérieure_à_la_surface_minimum),
                isMin = false
            )
        ) return surfaceViewModel.isValid.setValue(false)
        surfaceViewModel.isValid.setValue(true)
        // Parsed the same way as the minimum above.
        searchConfigLive.setSurfaceMax(binding.textInputEditTextMaxSurfaceFilters.text?.replace(Regex("\\s"), "")
            ?.toIntOrNull())

    }

    /**
     * update the land surface value to SearchConfigModel
     */
    fun applyLandSurfaceFilters() {

        // Mirrors applySurfaceFilters for the land fields and writes the same isValid flag, so
        // whichever of the two methods ran last decides its value.
        if (!FormValidator.validateRange(
                fieldError = getString(R.string.le_nombre_est_trop_grand),
                minEdittext = binding.textInputLayoutMinLandFilters,
                maxEdittext = binding.textInputLayoutMaxLandFilters,
                minEditText = binding.textInputEditTextMinLandFilters,
                maxEditText = binding.textInputEditTextMaxLandFilters,
                errorMessage = getString(R.string.la_surface_du_terrain_minimun_doit_être_inférieure_à_la_surface_du_terrain_maximum),
                isMin = true
            )
        ) {
            surfaceViewModel.isValid.setValue(false)
        } else {
            surfaceViewModel.isValid.setValue(true)
            // Same whitespace stripping and toIntOrNull parsing as the surface bounds.
            searchConfigLive.setLandSurfaceMin(binding.textInputEditTextMinLandFilters.text?.replace(Regex("\\s"), "")
                ?.toIntOrNull())
        }

        if (!FormValidator.validateRange(
                fieldError = getString(R.string.le_nombre_est_trop_grand),
                minEdittext = binding.textInputLayoutMaxLandFilters,
                maxEdittext = binding.textInputLayoutMinLandFilters,
                minEditText = binding.textInputEditTextMaxLandFilters,
                maxEditText = binding.textInputEditTextMinLandFilters,
                errorMessage = getString(R.string.la_surface_du_terrain_maximum_doit_être_supérieure_à_la_surface_du_terrain_minimum),
                isMin = false
            )
        ) return surfaceViewModel.isValid.setValue(false)
        surfaceViewModel.isValid.setValue(true)
        searchConfigLive.setLandSurfaceMax(binding.textInputEditTextMaxLandFilters.text?.replace(Regex("\\s"), "")
            ?.toIntOrNull())

    }

    /**
     * Stores whatever is typed when the page stops, even if no formatter or focus callback fired.
     * Land runs second, so its result is what isValid holds afterwards.
     */
    override fun onStop() {
        super.onStop()
        applySurfaceFilters()
        applyLandSurfaceFilters()

    }

    /**
     * activityViewModels scopes this instance to the host activity, so other fragments of that
     * activity read the same isValid. It is resolved lazily on first access, so the apply methods
     * can use it once the fragment is attached, even though it is declared last.
     */
    val surfaceViewModel by activityViewModels<SearchSummaryViewModel>()
}
