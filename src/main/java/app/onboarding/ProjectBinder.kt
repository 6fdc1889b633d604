/*
 * Turns the inflated onboarding project layout into a ProjectBinding by looking up nine required
 * child views by resource ID and passing them, with the root, to the binding's constructor. The
 * lookups are checked one after another, so the first missing view stops the bind with a
 * NullPointerException that names that view's resource, and the root itself must be a
 * ConstraintLayout. ProjectFragment hands this object to its viewBinding delegate, so the layout,
 * this list of IDs and the constructor order have to change together.
 */
package app.onboarding

import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.ProjectBinding
import com.torvavan.greenacres.R

/**
 * Written as a (View) -> ProjectBinding function so it can be passed directly where a binder
 * function is expected; it holds no state, so one shared instance serves every fragment.
 */
object ProjectBinder : (View) -> ProjectBinding {

    override fun invoke(view: View): ProjectBinding {
        val idCheckBoxIsFurnishedProject = R.id.checkBoxIsFurnishedProject
        // findChildViewById returns null rather than throwing when no child carries the ID, which
        // is why each result is nullable and checked right after the lookup.
        val checkBoxIsFurnishedProject: CheckBox? =
            ViewBindings.findChildViewById(view, idCheckBoxIsFurnishedProject)
        if (checkBoxIsFurnishedProject == null) {
            // The resource's full name, not the raw integer ID, goes into the message so a crash
            // log points at the exact view; the same pattern repeats for every ID below.
            val name = view.resources.getResourceName(idCheckBoxIsFurnishedProject)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        val idCheckBoxNotFurnishedProject = R.id.checkBoxNotFurnishedProject
        val checkBoxNotFurnishedProject: CheckBox? =
            ViewBindings.findChildViewById(view, idCheckBoxNotFurnishedProject)
        if (checkBoxNotFurnishedProject == null) {
            val name = view.resources.getResourceName(idCheckBoxNotFurnishedProject)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        // A ConstraintLayout Group changes the visibility of all the views it references at once,
        // which ProjectFragment uses to show or hide the rent-only filters.
        val idGroupFiltersProjectRent = R.id.groupFiltersProjectRent
        val groupFiltersProjectRent: Group? =
            ViewBindings.findChildViewById(view, idGroupFiltersProjectRent)
        if (groupFiltersProjectRent == null) {
            val name = view.resources.getResourceName(idGroupFiltersProjectRent)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        val idGuidelineFiltersOnboardingProject = R.id.guidelineFiltersOnboardingProject
        val guidelineFiltersOnboardingProject: Guideline? =
            ViewBindings.findChildViewById(view, idGuidelineFiltersOnboardingProject)
        if (guidelineFiltersOnboardingProject == null) {
            val name = view.resources.getResourceName(idGuidelineFiltersOnboardingProject)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        val idRadioButtonBuyFiltersProject = R.id.radioButtonBuyFiltersProject
        val radioButtonBuyFiltersProject: RadioButton? =
            ViewBindings.findChildViewById(view, idRadioButtonBuyFiltersProject)
        if (radioButtonBuyFiltersProject == null) {
            val name = view.resources.getResourceName(idRadioButtonBuyFiltersProject)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        val idRadioButtonRentFiltersProject = R.id.radioButtonRentFiltersProject
        val radioButtonRentFiltersProject: RadioButton? =
            ViewBindings.findChildViewById(view, idRadioButtonRentFiltersProject)
        if (radioButtonRentFiltersProject == null) {
            val name = view.resources.getResourceName(idRadioButtonRentFiltersProject)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        val idRadioGroupFiltersOnboardingProject = R.id.radioGroupFiltersOnboardingProject
        val radioGroupFiltersOnboardingProject: RadioGroup? =
            ViewBindings.findChildViewById(view, idRadioGroupFiltersOnboardingProject)
        if (radioGroupFiltersOnboardingProject == null) {
            val name = view.resources.getResourceName(idRadioGroupFiltersOnboardingProject)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        val idTextViewBuyFiltersOnboardingProject = R.id.textViewBuyFiltersOnboardingProject
        val textViewBuyFiltersOnboardingProject: TextView? =
            ViewBindings.findChildViewById(view, idTextViewBuyFiltersOnboardingProject)
        if (textViewBuyFiltersOnboardingProject == null) {
            val name = view.resources.getResourceName(idTextViewBuyFiltersOnboardingProject)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        val idTextViewTitleOnboardingProject = R.id.textViewTitleOnboardingProject
        val textViewTitleOnboardingProject: TextView? =
            ViewBindings.findChildViewById(view, idTextViewTitleOnboardingProject)
        if (textViewTitleOnboardingProject == null) {
            val name = view.resources.getResourceName(idTextViewTitleOnboardingProject)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        // Argument order must match ProjectBinding's constructor, and every value is non-null here
        // because each null case threw above. The cast fails with ClassCastException if the layout
        // root is any other view type.
        return ProjectBinding(
            view as ConstraintLayout,
            checkBoxIsFurnishedProject,
            checkBoxNotFurnishedProject,
            groupFiltersProjectRent,
            guidelineFiltersOnboardingProject,
            radioButtonBuyFiltersProject,
            radioButtonRentFiltersProject,
            radioGroupFiltersOnboardingProject,
            textViewBuyFiltersOnboardingProject,
            textViewTitleOnboardingProject
        )
    }
}
