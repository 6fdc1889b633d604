/*
 * Clears focus from a fragment's text inputs when the user presses elsewhere, for three different
 * fragments selected by kind. For a CancelFragment it clears the password field. For a
 * BudgetFilterFragment it clears the minimum and maximum budget fields. For a
 * SurfaceRoomsFilterFragment it clears all four land and surface min/max fields. It then performs
 * a click and returns the view's own touch-handling result.
 */
package onboarding;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.filters.BudgetFilterFragment;
import app.filters.SurfaceRoomsFilterFragment;

public final class FocusClearTouchListener implements View.OnTouchListener {
   public final int kind;
   public final Object target;

   public FocusClearTouchListener(Fragment target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int kind = this.kind;
      Object target = this.target;
      // Kind 0 means CancelFragment and kind 1 means BudgetFilterFragment. Any other value is cast
      // to SurfaceRoomsFilterFragment, so a mismatched fragment throws ClassCastException.
      if (kind != 0) {
         if (kind != 1) {
            SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment) target;
            // Action 0 is ACTION_DOWN, so the fields lose focus only when a press begins.
            if (event.getAction() == 0) {
               fragment.getBinding().textInputEditTextMaxLandFilters.clearFocus();
               fragment.getBinding().textInputEditTextMaxSurfaceFilters.clearFocus();
               fragment.getBinding().textInputEditTextMinLandFilters.clearFocus();
               fragment.getBinding().textInputEditTextMinSurfaceFilters.clearFocus();
            }
         } else {
            BudgetFilterFragment fragment = (BudgetFilterFragment) target;
            if (event.getAction() == 0) {
               fragment.getBinding().getTextInputEditTextMaxBudget().clearFocus();
               fragment.getBinding().getTextInputEditTextMinBudget().clearFocus();
            }
         }

         view.performClick();
      } else {
         CancelFragment fragment = (CancelFragment) target;
         if (event.getAction() == 0) {
            fragment.getBinding().includePassword.textInputEditTextOnboardingPassword.clearFocus();
         }

         view.performClick();
      }

      return view.onTouchEvent(event);
   }
}
