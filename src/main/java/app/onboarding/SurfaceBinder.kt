/*
 * Builds a RowBinding for the onboarding surface layout by finding four required child views by ID
 * and passing them, with the ConstraintLayout root, to RowBinding's constructor. The first ID with
 * no matching child ends the bind with a NullPointerException naming that resource, and a root of
 * any other type fails the cast. SurfaceFragment supplies this object to its viewBinding delegate,
 * so the layout, these IDs and the constructor order must stay in step.
 */
package app.onboarding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.RowBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torvavan.greenacres.R

/**
 * Stateless function object, so the single instance can be shared and passed wherever a (View) ->
 * RowBinding is expected.
 */
object SurfaceBinder : (View) -> RowBinding {

    override fun invoke(view: View): RowBinding {
        val idTextInputEditTextMinSurfaceOnboarding = R.id.textInputEditTextMinSurfaceOnboarding
        val textInputEditTextMinSurfaceOnboarding: TextInputEditText? =
            ViewBindings.findChildViewById(view, idTextInputEditTextMinSurfaceOnboarding)
        // findChildViewById gives null for an absent ID; this check turns that into an error
        // carrying the resource name instead of a later null dereference.
        if (textInputEditTextMinSurfaceOnboarding == null) {
            val name = view.resources.getResourceName(idTextInputEditTextMinSurfaceOnboarding)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        val idTextInputLayoutMinSurfaceOnboarding = R.id.textInputLayoutMinSurfaceOnboarding
        val textInputLayoutMinSurfaceOnboarding: TextInputLayout? =
            ViewBindings.findChildViewById(view, idTextInputLayoutMinSurfaceOnboarding)
        if (textInputLayoutMinSurfaceOnboarding == null) {
            val name = view.resources.getResourceName(idTextInputLayoutMinSurfaceOnboarding)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        val idTextViewMinSurfaceOnboardingTitle = R.id.textViewMinSurfaceOnboardingTitle
        val textViewMinSurfaceOnboardingTitle: TextView? =
            ViewBindings.findChildViewById(view, idTextViewMinSurfaceOnboardingTitle)
        if (textViewMinSurfaceOnboardingTitle == null) {
            val name = view.resources.getResourceName(idTextViewMinSurfaceOnboardingTitle)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        val idTextViewTitleOnboardingSurface = R.id.textViewTitleOnboardingSurface
        val textViewTitleOnboardingSurface: TextView? =
            ViewBindings.findChildViewById(view, idTextViewTitleOnboardingSurface)
        if (textViewTitleOnboardingSurface == null) {
            val name = view.resources.getResourceName(idTextViewTitleOnboardingSurface)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        // Arguments are positional: swapping two of the same type, such as the two TextViews,
        // would still compile but bind the wrong views.
        return RowBinding(
            view as ConstraintLayout,
            textInputEditTextMinSurfaceOnboarding,
            textInputLayoutMinSurfaceOnboarding,
            textViewMinSurfaceOnboardingTitle,
            textViewTitleOnboardingSurface
        )
    }
}
