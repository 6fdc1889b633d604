/*
 * OkHttp interceptor that runs each request unchanged and then inspects the response. On HTTP 401
 * it logs an api_error analytics event and, if the main activity is still alive, schedules a
 * deferred UI task on the main thread. The response is returned as received, so callers still see
 * the 401.
 */
package app.network.http;

import analytics.AnalyticsHolder;
import bundle.BundleBuilder;
import android.os.Handler;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import app.callbacks2.DeferredUiTask;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratenex.view.index.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class UnauthorizedInterceptor implements Interceptor {

    public static final UnauthorizedInterceptor INSTANCE = new UnauthorizedInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Interceptor.Chain ric = chain;
        Response response = ric.proceed(ric.request());
        if (response.code() == 401) {
            FirebaseAnalytics analytics = AnalyticsHolder.getAnalytics(null);
            BundleBuilder b = new BundleBuilder(8);
            b.putString("status_code", String.valueOf(401));
            analytics.logEvent("api_error", b.bundle);
            if (Intrinsics.areEqual("greenacres", "bratenex")) {
                Adjust.trackEvent(new AdjustEvent("y433y7"));
            }
            // The activity is held weakly, so a destroyed activity yields null and no task is
            // posted.
            WeakReference<MainActivity> weakActivity = MainActivity.Companion.getActivityReference();
            final MainActivity activity = weakActivity != null ? weakActivity.get() : null;
            if (activity != null) {
                // Interceptors run on a network thread, so the UI task is posted to the main
                // looper, after a 1.5 second delay.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiTask(activity, 4), 1500L);
            }
        }
        return response;
    }
}
