package app.onboarding3;

import android.view.MotionEvent;
import android.view.View;

/**
 * Mode 0 swallows every touch. Any other mode passes the event on to the view itself.
 */
public final class OnboardingTouchListener implements View.OnTouchListener {

    public final int mode;

    public static final OnboardingTouchListener CONSUME_TOUCH = new OnboardingTouchListener(0);
    public static final OnboardingTouchListener FORWARD_TOUCH = new OnboardingTouchListener(1);

    public OnboardingTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        switch (mode) {
            case 0 -> {
                // Returning true consumes the event, so the view's own handling never sees it.
                return true;
            }
            default -> {
                // Keep the parent from intercepting the gesture while this view handles it
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // This runs only for the final event of the gesture.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return v.onTouchEvent(motionEvent);
            }
        }
    }
}
