/*
 * Handles clicks on the CriteriaFragment checkboxes. The index passed to the constructor picks one
 * boolean search setting. On each click, that setting is written to the fragment's
 * searchConfigLiveData from the checkbox's checked state. Then toggleCriteria is called with the
 * same view and a label string for that criterion.
 */
package app.filters

import android.view.View
import android.widget.CheckBox
import com.torvavan.common.model.search.setHasBalconies
import com.torvavan.common.model.search.setHasBuildingCode
import com.torvavan.common.model.search.setHasHandicapAccess
import com.torvavan.common.model.search.setIsNotOverlooked
import com.torvavan.common.model.search.setIsPrivateListing
import com.torvavan.common.model.search.setIsViager
import com.torvavan.greenacres.R

// The index selects which search criterion checkbox this listener serves.
class CheckBoxClickListener(val fragment: CriteriaFragment, val index: Int) :
    View.OnClickListener {

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked here already holds
     * the new state. A null view, or one that is not a CheckBox, makes the cast in every branch
     * throw.
     */
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // apply resolves searchConfigLiveData, toggleCriteria and getString on the
                // fragment.
                fragment.apply {
                    searchConfigLiveData.setIsNotOverlooked((view as CheckBox).isChecked)
                    toggleCriteria(view, getString(R.string.sans_vis_à_vis))
                }
            }
            1 -> {
                fragment.apply {
                    searchConfigLiveData.setHasBuildingCode((view as CheckBox).isChecked)
                    toggleCriteria(view, getString(R.string.digicode))
                }
            }
            2 -> {
                fragment.apply {
                    searchConfigLiveData.setHasBalconies((view as CheckBox).isChecked)
                    toggleCriteria(view, getString(R.string.balcon))
                }
            }
            3 -> {
                fragment.apply {
                    searchConfigLiveData.setHasHandicapAccess((view as CheckBox).isChecked)
                    toggleCriteria(view, getString(R.string.accès_handicapé))
                }
            }
            4 -> {
                fragment.apply {
                    searchConfigLiveData.setIsPrivateListing((view as CheckBox).isChecked)
                    toggleCriteria(view, getString(R.string.annonces_de_particuliers))
                }
            }
            else -> {
                // This branch serves index 5, but any other index outside 0–4, including
                // negatives, also lands here and sets the viager flag.
                fragment.apply {
                    searchConfigLiveData.setIsViager((view as CheckBox).isChecked)
                    toggleCriteria(view, getString(R.string.inclure_les_viagers))
                }
            }
        }
    }
}
