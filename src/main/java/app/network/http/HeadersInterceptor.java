/*
 * OkHttp interceptor that copies each outgoing request and adds fixed headers before passing it
 * down the chain. It sets problem-details and JSON content types, a user agent built from the app
 * version and device and OS details, an Authorization value, a session cookie from stored
 * preferences, and an Accept-Language taken from the loaded search configuration. Preferences and
 * the configuration singleton are read on every call.
 */
package app.network.http;

import android.os.Build;

import app.util.AppPrefs;
import app.util.UiHelper;
import app.utils.AppUtils;

import com.torvavan.common.model.search.SearchConfiguration;
import com.torvavan.common.model.search.SearchConfigurationModel;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeadersInterceptor implements Interceptor {

    public static final HeadersInterceptor INSTANCE = new HeadersInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Interceptor.Chain interceptorChain = chain;
        Request.Builder requestBuilder = new Request.Builder(interceptorChain.request());
        // addHeader appends rather than replaces, so any same-named header already on the original
        // request is kept alongside these.
        requestBuilder.addHeader("Accept", "application/problem+json");
        requestBuilder.addHeader("Content-Type", "application/json");
        // Both compared literals are identical, so the first prefix is always used; device name,
        // SDK level and OS release follow.
        requestBuilder.addHeader("User-Agent", (Intrinsics.areEqual("greenacres", "greenacres") ? "Green-Acres" : "Bratenex")
                                                + " / 1.2.18 (64); (" + UiHelper.getDeviceName()
                                                + "; SDK " + Build.VERSION.SDK_INT + "; Android " + Build.VERSION.RELEASE
                                                + "); prod");
        requestBuilder.addHeader("Authorization", "YOUR_API_KEY");
        // The identity token is read on each request, so a newly stored token applies to the next
        // call without rebuilding the client.
        requestBuilder.addHeader("Cookie", ".AspNet.SharedCookie=" + AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.getString());
        SearchConfigurationModel config = SearchConfigurationModel.Companion.getInstance().getValue();
        SearchConfiguration sc = config != null ? config.getSearchConfiguration() : null;
        String cultureId = sc != null ? sc.getCultureId() : null;
        // Falls back to the device language when no configuration is loaded or it carries no
        // culture id.
        requestBuilder.addHeader("Accept-Language", cultureId != null ? cultureId : AppUtils.getDeviceLanguage());
        return interceptorChain.proceed(requestBuilder.build());
    }
}
