/*
 * Handles clicks on CriteriaFragment controls selected by the index. Index 0 expands or collapses
 * the listing-type section and swaps the arrow drawable on its title, without reading the view.
 * The other indexes treat the view as a CheckBox. They copy its checked state into one boolean of
 * searchConfigLiveData, then pass the view and a label to toggleCriteria. Any index other than 0–3
 * falls through to the reduce-price setting.
 */
package app.filters

import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.torvavan.common.model.search.setHasElevator
import com.torvavan.common.model.search.setHasParking
import com.torvavan.common.model.search.setHasPool
import com.torvavan.common.model.search.setReducePrice
import com.torvavan.greenacres.R

class ToggleClickListener(val fragment: CriteriaFragment, val index: Int) :
    View.OnClickListener {

    /**
     * Only branch 0 ignores the view, so a null view is tolerated there. Every other branch casts
     * it and throws on null or a non-CheckBox.
     */
    override fun onClick(view: View?) {
        when (index) {
            // Expands or collapses the listing type criteria and flips the arrow icon.
            0 -> {
                fragment.binding.apply {
                    // Any visibility other than VISIBLE, including GONE, counts as collapsed and
                    // is reopened on the next click. Hiding uses INVISIBLE, so the section keeps
                    // its space in the layout.
                    if (constraintLayoutCriteriaListingType.visibility == View.VISIBLE) {
                        constraintLayoutCriteriaListingType.visibility = View.INVISIBLE

                        // The third argument is the end slot of the relative drawables: the arrow
                        // points down while the section is hidden, and up while it is shown.
                        textViewTitleCriteriaListingType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_next_bot), null
                        )
                    } else {
                        constraintLayoutCriteriaListingType.visibility = View.VISIBLE

                        textViewTitleCriteriaListingType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_next_top), null
                        )
                    }
                }
            }
            1 -> {
                fragment.apply {
                    searchConfigLiveData.setHasPool((view as CheckBox).isChecked)
                    toggleCriteria(view, getString(R.string.piscine))
                }
            }
            2 -> {
                fragment.apply {
                    searchConfigLiveData.setHasElevator((view as CheckBox).isChecked)
                    toggleCriteria(view, getString(R.string.ascenseur))
                }
            }
            3 -> {
                fragment.apply {
                    searchConfigLiveData.setHasParking((view as CheckBox).isChecked)
                    toggleCriteria(view, getString(R.string.parking))
                }
            }
            else -> {
                // Index 4 and any index outside 0–3, including negatives, set the reduce-price
                // flag.
                fragment.apply {
                    searchConfigLiveData.setReducePrice((view as CheckBox).isChecked)
                    toggleCriteria(view, getString(R.string.prix_en_baisse))
                }
            }
        }
    }
}
