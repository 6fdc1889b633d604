/*
 * Copies a clicked checkbox's checked state into one boolean of the owner's searchConfigLiveData,
 * then calls the owner's toggleCriteria with that view and a matching label from resources. The
 * constructor index picks the criterion, so one class serves a whole row of checkboxes.
 */
package app.filters

import android.view.View
import android.widget.CheckBox
import com.torvavan.common.model.search.setIsAgencyListing
import com.torvavan.common.model.search.setIsCollectiveHeating
import com.torvavan.common.model.search.setHasIntercom
import com.torvavan.common.model.search.setHasTerrace
import com.torvavan.common.model.search.setIsLastFloor
import com.torvavan.greenacres.R

/**
 * Only 0 to 3 have their own branch, and any other index, negative or too large, is handled by the
 * else branch.
 */
class FeatureClickListener(val owner: CriteriaFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> owner.apply {
                // If the clicked view is not a CheckBox, this cast throws ClassCastException
                // before any criterion is written.
                searchConfigLiveData.setIsLastFloor((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.dernier_étage))
            }
            1 -> owner.apply {
                searchConfigLiveData.setHasIntercom((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.interphone))
            }
            2 -> owner.apply {
                searchConfigLiveData.setHasTerrace((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.terrasse))
            }
            3 -> owner.apply {
                searchConfigLiveData.setIsCollectiveHeating((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.chauffage_collectif))
            }
            else -> owner.apply {
                searchConfigLiveData.setIsAgencyListing((view as CheckBox).isChecked)
                toggleCriteria(view, getString(R.string.annonces_agences))
            }
        }
    }
}
