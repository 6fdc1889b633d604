/*
 * Builds a FiltersBudgetBinding from an already inflated budget filter layout by looking up seven
 * child views by ID and casting the root to ConstraintLayout. The object is itself a function from
 * View to binding, so it can be handed to BudgetFilterFragment's viewBinding delegate as the
 * factory. Lookups run in a fixed order, and the first absent view stops the build with an
 * exception that names its resource.
 */
package app.filters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FiltersBudgetBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torvavan.greenacres.R

object BudgetBindingFactory : (View) -> FiltersBudgetBinding {

    /**
     * Returns Nothing so it can sit on the right of each elvis operator, which lets every
     * looked-up val be typed non-null.
     */
    private fun View.missingView(
        id: Int
    ): Nothing {
        // getResourceName turns the numeric ID into its readable resource name for the message,
        // for example the textInputEditTextMaxBudget entry rather than a raw integer.
        val missingId = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun invoke(view: View): FiltersBudgetBinding {
        val textEditTextMaxBudget =
            view.findViewById<TextInputEditText>(R.id.textInputEditTextMaxBudget)
                ?: view.missingView(R.id.textInputEditTextMaxBudget)
        val textEditTextMinBudget =
            view.findViewById<TextInputEditText>(R.id.textInputEditTextMinBudget)
                ?: view.missingView(R.id.textInputEditTextMinBudget)
        val textInputLayoutMaxBudget =
            view.findViewById<TextInputLayout>(R.id.textInputLayoutMaxBudget)
                ?: view.missingView(R.id.textInputLayoutMaxBudget)
        val textInputLayoutMinBudget =
            view.findViewById<TextInputLayout>(R.id.textInputLayoutMinBudget)
                ?: view.missingView(R.id.textInputLayoutMinBudget)
        val textViewMaxBudgetTitle =
            view.findViewById<TextView>(R.id.textViewMaxBudgetTitle)
                ?: view.missingView(R.id.textViewMaxBudgetTitle)
        val textViewMinBudgetTitle =
            view.findViewById<TextView>(R.id.textViewMinBudgetTitle)
                ?: view.missingView(R.id.textViewMinBudgetTitle)
        val textViewTitleBudget =
            view.findViewById<TextView>(R.id.textViewTitleBudget)
                ?: view.missingView(R.id.textViewTitleBudget)
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout; unlike
        // the child lookups, this failure gets no custom message.
        return FiltersBudgetBinding(
            rootView = view as ConstraintLayout,
            textInputEditTextMaxBudget = textEditTextMaxBudget,
            textInputEditTextMinBudget = textEditTextMinBudget,
            textInputLayoutMaxBudget = textInputLayoutMaxBudget,
            textInputLayoutMinBudget = textInputLayoutMinBudget,
            textViewMaxBudgetTitle = textViewMaxBudgetTitle,
            textViewMinBudgetTitle = textViewMinBudgetTitle,
            textViewTitleBudget = textViewTitleBudget
        )
    }
}
