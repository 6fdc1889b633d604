/*
 * Handles clicks on a filter screen: kind 0 pops the fragment's parent back stack, and any other
 * kind passes the clicked CheckBox's checked state to setParkingHabitationType on the search
 * config.
 */
package app.filters

import android.view.View
import android.widget.CheckBox

import com.torvavan.common.model.search.setParkingHabitationType

class FilterClickListener(private val fragment: BusinessSearchFragment,
                               private val onClickKind: Int) : View.OnClickListener {


    override fun onClick(view: View?) {
        when(onClickKind){
            0 -> {
                fragment.parentFragmentManager.popBackStack()
            }
            else -> {
                fragment.getSearchConfig().setParkingHabitationType((view as CheckBox).isChecked)
            }
        }
    }
}
