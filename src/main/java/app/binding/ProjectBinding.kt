/*
 * Gives typed access to the onboarding project page's views; the constructor takes the root layout
 * and every child as a property.
 */
package app.binding

import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/** The onboarding project page's views, in app.onboarding.ProjectBinder's order. */
class ProjectBinding(
    private val rootView: ConstraintLayout,
    val checkBoxIsFurnished: CheckBox,
    val checkBoxNotFurnished: CheckBox,
    val groupFiltersProjectRent: Group,
    val guidelineFiltersOnboardingProject: Guideline,
    val radioButtonBuy: RadioButton,
    val radioButtonRent: RadioButton,
    val radioGroupFiltersOnboardingProject: RadioGroup,
    val textViewBuyFiltersOnboardingProject: TextView,
    val textViewTitle: TextView
) : ViewBinding {
    /**
     * Overrides ViewBinding's getRoot with the narrower ConstraintLayout type, so callers need no
     * cast; the root itself stays private.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
