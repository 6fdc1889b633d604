/*
 * Passes a clicked CheckBox's checked state to the fragment's search config. Kind 0 calls
 * setHouseHabitationType and any other kind calls setBuildingHabitationType, so the clicked view
 * must be a CheckBox.
 */
package app.filters

import android.view.View
import android.widget.CheckBox

import com.torvavan.common.model.search.setBuildingHabitationType
import com.torvavan.common.model.search.setHouseHabitationType

class HabitationClickListener(private val fragment: BusinessSearchFragment, private val onClickKind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(onClickKind){
            0 -> fragment.getSearchConfig().setHouseHabitationType((view as CheckBox).isChecked)
            else -> fragment.getSearchConfig().setBuildingHabitationType((view as CheckBox).isChecked)
        }
    }
}
