/*
 * One class carries four callbacks that share the fields owner and argument, each casting them to
 * the pair its own interface method expects, so an instance only works through the interface it
 * was built for. The methods launch the in-app review flow for the account screen, look up whether
 * any event row shares a context id, complete a task source with a value, and hand an event on to
 * the owner's c.
 */
package app.callbacks2;

// Left out of the build (README): ReviewCallbacks as it stood, written against the review library's,
// the event store's and a task source's obfuscated internals. ReviewCallbacks now does its review
// part through the library's public launchReviewFlow.

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import account.AccountFragment;

import app.callbacks.l_2;
import app.callbacks.p_2;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import d6.v_2;
import d6.x_2;

import g9.d_2;

import j9.j_2;
import j9.k_2;

import java.lang.reflect.Type;
import java.util.List;

import w5.r_2;

/**
 * Shared callback holder: each implemented interface method reads its own pair of captured objects.
 */
final class ReviewCallbacksLibraryParts implements e6.a_2.a_3, x_2.b_2, re.b_2, j9.a_2 {
    public final Object owner;
    public final Object argument;

    public ReviewCallbacksLibraryParts(Object obj, Object argument) {
        this.owner = obj;
        this.argument = argument;
    }

    @Override
    public void a(k_2 task) {
        AccountFragment this$0 = (AccountFragment) this.owner;
        d_2 manager = (d_2) this.argument;
        yf.g_2<Object>[] kPropertyArr = AccountFragment.properties;
        sf.i_2.e(this$0, "this$0");
        sf.i_2.e(manager, "$manager");
        sf.i_2.e(task, "task");
        // A failed task and a fragment without an activity both end in onReviewUnavailable.
        if (task.c()) {
            if (this$0.getActivity() != null) {
                Activity mActivity = this$0.requireActivity();
                ReviewInfo reviewInfo = (ReviewInfo) task.b();
                k_2 task2;
                // When reviewInfo.b() is true no dialog starts and a task already completed with
                // null is used instead; otherwise the dialog wrapper gets the confirmation intent,
                // the window's UI flags and a receiver tied to the mediator, whose task then gets
                // the listener.
                if (reviewInfo.b()) {
                    task2 = new k_2();
                    task2.e(null);
                } else {
                    Intent intent = new Intent(mActivity, PlayCoreDialogWrapperActivity.class);
                    intent.putExtra("confirmation_intent", reviewInfo.a());
                    intent.putExtra("window_flags", mActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                    j_2 mediator = new j_2();
                    intent.putExtra("result_receiver", new g9.c_2(manager.b, mediator));
                    mActivity.startActivity(intent);
                    task2 = mediator.a;
                }
                sf.i_2.d(task2, "manager.launchReviewFlow\u2026eActivity(), task.result)");
                task2.a(new l_2(this$0, 10));
            } else {
                this$0.onReviewUnavailable();
            }
        } else {
            this$0.onReviewUnavailable();
        }
    }

    @Override
    public Object apply(Object argument) {
        x_2 this$0 = (x_2) this.owner;
        r_2 event = (r_2) this.argument;
        SQLiteDatabase it = (SQLiteDatabase) argument;
        t5.b_2 logger = x_2.y;
        Long contextId = this$0.w(it, event);
        // Without a context id the answer is false and no query runs; with one, LIMIT 1 stops at
        // the first matching row.
        if (contextId == null) {
            return Boolean.FALSE;
        }
        String[] selectionArgs = new String[]{contextId.toString()};
        return (Boolean) x_2.F(this$0.q().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", selectionArgs), v_2.v);
    }

    @Override
    public void f(Object obj) {
        ef.d_2 taskCompletionSource = (ef.d_2) this.owner;
        Class<?> cls = (Class) this.argument;
        List<Type> list = nb.l_2.J;
        // Class.cast on a primitive class throws for any non-null value, as int.class accepts no
        // Integer, so those values go through uncast.
        taskCompletionSource.c(!cls.isPrimitive() ? cls.cast(obj) : obj);
    }

    @Override
    public Object g() {
        p_2 this$0 = (p_2) this.owner;
        r_2 event = (r_2) this.argument;
        return this$0.c.x(event);
    }
}
