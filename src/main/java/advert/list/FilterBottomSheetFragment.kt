/*
 * Lets the user pick one of six sort orders in a bottom sheet. onCreateView inflates the layout,
 * FiltersBinder binds its six radio buttons, and onViewCreated checks the button that matches the
 * order stored in the shared SearchConfigurationModel singleton. It then gives each button a click
 * listener object built with this fragment and an integer. applySortOrder writes the chosen order
 * back to that singleton before it invokes onChanged, so the callback already sees the new order,
 * and it dismisses the sheet last.
 */
package advert.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import app.account.ActionClickListener
import app.account.ClickDispatcher
import app.account.ClickDispatcher2
import app.binding.FiltersBinding
import app.search.SortOrder
import account.ClickRouter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setSortOrder
import com.torvavan.common.utils.viewbinding.FragmentAutoClearedValueBinding
import com.torvavan.greenacres.R
import androidx.viewbinding.ViewBindings

/**
 * Bottom sheet with radio buttons to choose the sort order of the search results. A sheet the
 * system recreates, through the no-argument constructor, stores the order without onChanged.
 */
class FilterBottomSheetFragment(
    private val onChanged: () -> Unit
) : BottomSheetDialogFragment() {

    /**
     * The framework recreates fragments through a no-argument constructor, and this one supplies
     * an empty lambda for onChanged.
     */
    constructor() : this({})

    /**
     * Built from the sheet's view by FiltersBinder. It is first read in onViewCreated, after
     * onCreateView has returned the inflated layout.
     */
    private val binding: FiltersBinding by FragmentAutoClearedValueBinding(FiltersBinder)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to container itself.
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_filters, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inside run the binding is the receiver, so the radio buttons are read as its properties
        // and the fragment has to be named as this@FilterBottomSheetFragment.
        binding.run {
            val searchData =
                SearchConfigurationModel.getInstance().getValue()
            // This is null when the singleton holds no value or no configuration. A null order
            // matches none of the strings below and lands in the else branch.
            val storedSortOrder = searchData?.searchConfiguration?.sortOrder
            // Each stored string checks exactly one button. For example, "price_d" checks
            // radioButtonThree. The comparisons are exact and case-sensitive.
            if ("immofrance" == storedSortOrder) {
                radioButtonOne.setChecked(true)
            } else if ("price_i" == storedSortOrder) {
                radioButtonTwo.setChecked(true)
            } else if ("price_d" == storedSortOrder) {
                radioButtonThree.setChecked(true)
            } else if ("surface_i" == storedSortOrder) {
                radioButtonFour.setChecked(true)
            } else if ("surface_d" == storedSortOrder) {
                radioButtonFive.setChecked(true)
            } else if ("date_d" == storedSortOrder) {
                radioButtonSix.setChecked(true)
            } else {
                //No or unknown sort order selects the first option
                radioButtonOne.setChecked(true)
            }
            // Every button gets its own listener instance. radioButtonOne and radioButtonSix share
            // the SortOptionClickListener type and differ only in the integer, 0 or 1.
            radioButtonOne.setOnClickListener(SortOptionClickListener(this@FilterBottomSheetFragment, 0))
            radioButtonTwo.setOnClickListener(ClickDispatcher2(this@FilterBottomSheetFragment, 20))
            radioButtonThree.setOnClickListener(ActionClickListener(this@FilterBottomSheetFragment, 17))
            radioButtonFour.setOnClickListener(ClickRouter(this@FilterBottomSheetFragment, 18))
            radioButtonFive.setOnClickListener(ClickDispatcher(this@FilterBottomSheetFragment, 26))
            //Listen to clicks on sort order
            radioButtonSix.setOnClickListener(SortOptionClickListener(this@FilterBottomSheetFragment, 1))
        }
    }

    /** * Store the selected sort order, trigger the callback and close the sheet. */
    fun applySortOrder(sortOrder: SortOrder) {
        //Set the new sort order
        SearchConfigurationModel.getInstance().setSortOrder(sortOrder)

        //Notify the callback that the sort order has changed
        onChanged.invoke()

        //Close the bottom sheet
        dismiss()
    }

    /**
     * Turns the inflated root view into a FiltersBinding by looking up the six radio buttons by
     * id, in the order Five, Four, One, Six, Three, Two.
     */
    object FiltersBinder : (View) -> FiltersBinding {
        override fun invoke(v: View): FiltersBinding {
            // id always holds the id of the lookup in progress, so the chain of lets stops at the
            // first null and the exception below names that view. For example, a layout without
            // radioButtonSix fails with that id's resource name.
            var id: Int = R.id.radioButtonFive
            (ViewBindings.findChildViewById(v, id) as RadioButton?)?.let { radioButtonFive ->
                id = R.id.radioButtonFour
                (ViewBindings.findChildViewById(v, id) as RadioButton?)?.let { radioButtonFour ->
                    id = R.id.radioButtonOne
                    (ViewBindings.findChildViewById(v, id) as RadioButton?)?.let { radioButtonOne ->
                        id = R.id.radioButtonSix
                        (ViewBindings.findChildViewById(v, id) as RadioButton?)?.let { radioButtonSix ->
                            id = R.id.radioButtonThree
                            (ViewBindings.findChildViewById(v, id) as RadioButton?)?.let { radioButtonThree ->
                                id = R.id.radioButtonTwo
                                (ViewBindings.findChildViewById(v, id) as RadioButton?)?.let { radioButtonTwo ->
                                    return FiltersBinding(
                                        v as LinearLayout,
                                        radioButtonFive, radioButtonFour, radioButtonOne,
                                        radioButtonSix, radioButtonThree, radioButtonTwo
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. If all six are found but the root is
            // not a LinearLayout, the cast above throws instead.
            throw NullPointerException(
                "Missing required view with ID: ${
                    v.getResources().getResourceName(id)
                }"
            )
        }
    }
}
