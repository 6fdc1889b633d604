package app.virgil

import android.widget.RadioGroup

/** Type 1: an answer in the second group of the situation step decides once the first is answered. */
class CountChangeListener(private val fragment: SituationFormFragment, private val type: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // A checkedId of -1 means no button is checked, as when a group is cleared; both groups
        // need an answer.
        if (checkedId != -1 && fragment.binding.radioGroupFirstFormSituation.checkedRadioButtonId != -1) {
            fragment.handleSecondGroupSelection(checkedId)
        }
    }
}
