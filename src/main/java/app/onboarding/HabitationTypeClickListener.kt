/*
 * Click handler for a habitation-type checkbox: it writes the box's current checked state into the
 * shared SearchConfigurationModel, as the apartment or the building flag, then asks the owning
 * ParkingFilterFragment to update its filters.
 */
package app.onboarding

import android.view.View
import android.widget.CheckBox
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setApartmentHabitationType
import com.torvavan.common.model.search.setBuildingHabitationType

class HabitationTypeClickListener(
    private val fragment: ParkingFilterFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // type 0 toggles apartments, any other value toggles buildings
        when (type) {
            0 -> {
                // The cast requires this listener to be attached to a CheckBox, and the model is
                // written before updateFilters so the fragment is called only after the new value
                // is stored.
                SearchConfigurationModel.instance.setApartmentHabitationType((v as CheckBox).isChecked)
                fragment.updateFilters()
            }
            else -> {
                SearchConfigurationModel.instance.setBuildingHabitationType((v as CheckBox).isChecked)
                fragment.updateFilters()
            }
        }
    }
}
