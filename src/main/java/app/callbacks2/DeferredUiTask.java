/*
 * Runs one deferred UI step, picked by kind, on a single captured object. Kind 2 positions the
 * photo pager and hides the status bar, 3 tells an alerts adapter's listener that its data
 * changed, 4 clears the stored identity token and shows phone login, 5 opens the main screen, and
 * any other kind replaces a feedback fragment with its success screen. Each branch casts target to
 * the class it needs, so a target of the wrong type fails with ClassCastException.
 */
package app.callbacks2;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import alerts.AlertsAdapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.feedback.TwilioFeedbackFragment;
import app.feedback.TwilioFeedbackSuccessFragment;

import app.util.AppPrefs;

import com.torvavan.greenacres.R;
import com.bratenex.view.advert.photo.PhotoActivity;
import com.bratenex.view.index.MainActivity;
import com.bratenex.view.index.SplashActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

import onboarding.PhoneLoginFragment;

/**
 * Runs one of several deferred UI actions on a single captured object; kind selects the action.
 */
public final class DeferredUiTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredUiTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Arrow cases do not fall through, so exactly one branch runs per call.
        switch (kind) {
            case 2 -> {
                PhotoActivity this$02 = (PhotoActivity) this.target;
                int defaultValue = PhotoActivity.DEFAULT_VALUE;
                // A null target fails here with an exception before any use; each branch opens
                // with the same check.
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The page comes from the launching intent's "position" extra, defaulting to 1
                // when absent; false jumps there without a smooth scroll.
                this$02.getBinding().loopingViewPagerPhoto.setCurrentItem(this$02.getIntent().getIntExtra("position", 1), false);
                // API 30 and later hide the status bar through the window's insets controller,
                // while older versions set a window flag instead.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        Window mWindow = this$02.getWindow();
                        if (mWindow != null) {
                            WindowInsetsController mWindowInsetsController = mWindow.getInsetsController();
                            if (mWindowInsetsController != null) {
                                mWindowInsetsController.hide(WindowInsets.Type.statusBars());
                            }
                        }
                    } catch (NullPointerException e2) {
                        // The exception is logged and swallowed, so the pager position already set
                        // stays and run returns normally.
                        Logger.logger.logError(e2, "hideStatusBar NullPointerException");
                    }
                } else {
                    Window mWindow = this$02.getWindow();
                    if (mWindow != null) {
                        // Passing the same value as flags and mask changes only that bit and
                        // leaves the other window flags as they were.
                        mWindow.setFlags(1024, 1024);
                    }
                }
            }
            case 3 -> {
                AlertsAdapter this$03 = (AlertsAdapter) this.target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                AlertsAdapter.AlertListener alertListener = this$03.getListener();
                // With no listener registered, the change notice is dropped.
                if (alertListener != null) {
                    alertListener.onDataChanged();
                }
            }
            case 4 -> {
                MainActivity this$04 = (MainActivity) target;
                WeakReference<MainActivity> reference = MainActivity.Companion.getActivityReference();
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // The stored identity token is cleared before the screens change.
                AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.setString(null);
                this$04.popBackStackNow();
                this$04.switchFragment(new PhoneLoginFragment());
            }
            case 5 -> {
                SplashActivity this$05 = (SplashActivity) target;
                int requestCode = SplashActivity.NO_ANIMATION;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                this$05.openMain();
            }
            default -> {
                TwilioFeedbackFragment this$06 = (TwilioFeedbackFragment) target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // A fragment that is no longer added has no parent fragment manager to use, so the
                // whole step is skipped.
                if (this$06.isAdded()) {
                    // pendingTask is cleared so the fragment no longer holds this task once it has
                    // run.
                    this$06.pendingTask = null;
                    FragmentManager mFragmentManager = this$06.getParentFragmentManager();
                    FragmentTransaction fragmentTransactionSupport = mFragmentManager.beginTransaction();
                    // TRANSIT_NONE swaps in the success screen without a transition animation.
                    fragmentTransactionSupport.setTransition(FragmentTransaction.TRANSIT_NONE);
                    TwilioFeedbackSuccessFragment mTwilioFeedbackSuccessFragment = new TwilioFeedbackSuccessFragment();
                    // The tag is the success class's simple name, so the fragment can later be
                    // found by that tag.
                    String tag = TwilioFeedbackSuccessFragment.class.getSimpleName();
                    int containerViewId = R.id.fragmentContainerViewTwilio;
                    fragmentTransactionSupport.replace(containerViewId, mTwilioFeedbackSuccessFragment, tag);
                    // commit schedules the replacement on the manager rather than running it
                    // immediately.
                    fragmentTransactionSupport.commit();
                }
            }
        }
    }
}
