/*
 * Listens for the end of an in-app review info request. On success with an attached activity it
 * starts the review flow with the returned info; otherwise it falls back to the fragment's store
 * opener. owner must be an AccountFragment and argument a ReviewManager, or the casts fail.
 */
package app.callbacks2;

import android.app.Activity;

import account.AccountFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Runs once the review info request finishes; a failed task or a detached fragment opens the
 * store page instead.
 */
public final class ReviewCallbacks implements OnCompleteListener<ReviewInfo> {
    public final Object owner;
    public final Object argument;

    public ReviewCallbacks(Object obj, Object argument) {
        this.owner = obj;
        this.argument = argument;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        AccountFragment this$0 = (AccountFragment) this.owner;
        ReviewManager manager = (ReviewManager) this.argument;
        if (task.isSuccessful()) {
            // getActivity is checked first because requireActivity throws when the fragment is not
            // attached.
            if (this$0.getActivity() != null) {
                Activity mActivity = this$0.requireActivity();
                // getResult is read only in the success branch, where it holds the ReviewInfo to
                // launch with.
                manager.launchReviewFlow(mActivity, task.getResult());
            } else {
                this$0.openStore();
            }
        } else {
            this$0.openStore();
        }
    }
}
