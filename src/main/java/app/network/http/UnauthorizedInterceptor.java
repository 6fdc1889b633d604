package app.network.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.Tracker;
import app.callbacks2.DeferredUiTask;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratenex.view.index.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The response is always returned as received. A 401 only adds an analytics event and a delayed UI
 * task.
 */
public final class UnauthorizedInterceptor implements Interceptor {

    public static final UnauthorizedInterceptor INSTANCE = new UnauthorizedInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        Interceptor.Chain ric = chain;
        Response response = ric.proceed(ric.request());
        if (response.code() == 401) {
            // Lazily create the shared analytics instance
            if (q9.a_2.a == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating the instance twice.
                synchronized (q9.a_2.b) {
                    if (q9.a_2.a == null) {
                        k9.c_2 app = k9.c_2.b();
                        app.a();
                        q9.a_2.a = FirebaseAnalytics.getInstance(app.a);
                    }
                }
            }
            FirebaseAnalytics analytics = q9.a_2.a;
            e.m_2 b = new e.m_2(8);
            b.e("status_code", String.valueOf(401));
            analytics.logEvent("api_error", (Bundle) b.t);
            // These literals differ, so this tracking call never runs.
            if (Intrinsics.areEqual("greenacres", "bratenex")) {
                Tracker.track("y433y7");
            }
            // The activity is held weakly. If it has been collected or was never set, nothing is
            // scheduled.
            WeakReference<MainActivity> weakActivity = MainActivity.activityReference;
            final MainActivity activity = weakActivity != null ? weakActivity.get() : null;
            if (activity != null) {
                // Posting to the main looper runs the task on the UI thread, 1500 ms after the 401
                // arrives.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiTask(activity, 4), 1500L);
            }
        }
        return response;
    }
}
