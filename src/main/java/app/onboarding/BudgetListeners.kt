package app.onboarding

import android.view.MotionEvent
import android.view.View

/** Checks both budgets when the min budget field loses focus. */
class MinBudgetFocusListener(private val fragment: OnboardingBudgetFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) fragment.checkInputBudget()
    }
}

/** Checks both budgets when the max budget field loses focus. */
class MaxBudgetFocusListener(private val fragment: OnboardingBudgetFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) fragment.checkInputBudget()
    }
}

/** A touch on the page's background takes the focus off both budget fields, which checks them. */
class BudgetTouchListener(private val fragment: OnboardingBudgetFragment) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Clearing focus on a field that doesn't hold it does nothing, so only the focused
            // field's listener runs the check.
            fragment.binding.textInputEditTextMinBudgetOnboarding.clearFocus()
            fragment.binding.textInputEditTextMaxBudgetOnboarding.clearFocus()
        }
        view.performClick()
        // The view's own result is returned, so the touch isn't swallowed here.
        return view.onTouchEvent(event)
    }
}
