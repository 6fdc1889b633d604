/*
 * Handles clicks for a set of CriteriaFragment options, with the constructor index choosing the
 * action. Index 0 pops the owner's parent fragment manager back stack. Each other index writes the
 * clicked checkbox's state into one boolean of searchConfigLiveData, then passes the view and a
 * label to toggleCriteria.
 */
package app.filters

import android.view.View
import android.widget.CheckBox
import com.torvavan.common.model.search.setHasFireplace
import com.torvavan.common.model.search.setHasAlarm
import com.torvavan.common.model.search.setHasCellar
import com.torvavan.common.model.search.setHasAirConditioning
import com.torvavan.common.model.search.setWithVideoLink
import com.torvavan.greenacres.R

/**
 * Indices 1 to 4 have dedicated criteria, and every other value, negatives included, reaches the
 * else branch.
 */
class OptionClickListener(val owner: CriteriaFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // This branch never casts the view, so index 0 works with any view type and changes no
            // criterion.
            0 -> owner.parentFragmentManager.popBackStack()
            1 -> owner.apply {
                // A non-CheckBox view makes this cast throw ClassCastException.
                searchConfigLiveData.setHasFireplace((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.cheminée))
            }
            2 -> owner.apply {
                searchConfigLiveData.setHasAlarm((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.alarme))
            }
            3 -> owner.apply {
                searchConfigLiveData.setHasCellar((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.cave))
            }
            4 -> owner.apply {
                searchConfigLiveData.setHasAirConditioning((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.climatisation))
            }
            else -> owner.apply {
                searchConfigLiveData.setWithVideoLink((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.avec_vidéo))
            }
        }
    }
}
