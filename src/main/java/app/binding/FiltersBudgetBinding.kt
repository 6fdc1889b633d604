/*
 * Holds the budget filter's views under a ConstraintLayout root with a section title. There is a
 * minimum field and a maximum field, and each has a title, a TextInputLayout and its edit text.
 */
package app.binding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The budget filter's views, as app.filters.BudgetBindingFactory finds them. */
class FiltersBudgetBinding(
    private val rootView: ConstraintLayout,
    val textInputEditTextMaxBudget: TextInputEditText,
    val textInputEditTextMinBudget: TextInputEditText,
    val textInputLayoutMaxBudget: TextInputLayout,
    val textInputLayoutMinBudget: TextInputLayout,
    val textViewMaxBudgetTitle: TextView,
    val textViewMinBudgetTitle: TextView,
    val textViewTitleBudget: TextView
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout type
     * without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
