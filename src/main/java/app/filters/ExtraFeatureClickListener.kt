/*
 * Writes one boolean search criterion when a CriteriaFragment checkbox is clicked. The index given
 * at construction picks which setter on the owner's searchConfigLiveData receives the checkbox's
 * new checked state. The owner's toggleCriteria is then called with the same view and a label
 * string from resources.
 */
package app.filters

import android.view.View
import android.widget.CheckBox
import com.torvavan.common.model.search.setIsSouthFacing
import com.torvavan.common.model.search.setHasBuildingManager
import com.torvavan.common.model.search.setHasGarden
import com.torvavan.common.model.search.setHeatIndividual
import com.torvavan.common.model.search.setWithVisual3DLink
import com.torvavan.greenacres.R

/**
 * Indices 0 to 3 each map to their own criterion, and every other value, negatives included, falls
 * through to the else branch.
 */
class ExtraFeatureClickListener(val owner: CriteriaFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> owner.apply {
                // The cast throws ClassCastException if this listener is attached to a view that
                // is not a CheckBox.
                searchConfigLiveData.setIsSouthFacing((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.orienté_sud))
            }
            1 -> owner.apply {
                searchConfigLiveData.setHasBuildingManager((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.gardien))
            }
            2 -> owner.apply {
                searchConfigLiveData.setHasGarden((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.jardin))
            }
            3 -> owner.apply {
                searchConfigLiveData.setHeatIndividual((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.chauffage_individuel))
            }
            else -> owner.apply {
                searchConfigLiveData.setWithVisual3DLink((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.visite_trois_cent_soixante_degres))
            }
        }
    }
}
