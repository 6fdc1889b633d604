/*
 * Keeps a text field from holding focus once the user presses elsewhere, for one of two fragments
 * chosen by kind. On a press it clears focus from the onboarding input field or the
 * create-password field. In every case it then performs a click and returns whatever the view's
 * own touch handling returns.
 */
package onboarding;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.onboarding2.OnboardingInputFragment;

public final class ClearFocusTouchListener implements View.OnTouchListener {
   public final int kind;
   public final Object target;

   public ClearFocusTouchListener(Fragment target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int kind = this.kind;
      Object target = this.target;
      // A kind of 0 expects a CreatePasswordFragment. Any other value expects an
      // OnboardingInputFragment, and the cast fails for any other fragment type.
      if (kind != 0) {
         OnboardingInputFragment fragment = (OnboardingInputFragment) target;
         // Action 0 is MotionEvent.ACTION_DOWN, so focus clears only at the start of a gesture,
         // not on move or up events.
         if (event.getAction() == 0) {
            fragment.getBinding().editText.clearFocus();
         }

         view.performClick();
      } else {
         CreatePasswordFragment fragment = (CreatePasswordFragment) target;
         if (event.getAction() == 0) {
            fragment.getBinding().includeCreatePassword.textInputEditTextCreatePassword.clearFocus();
         }

         view.performClick();
      }

      return view.onTouchEvent(event);
   }
}
