/*
 * Runs one deferred step chosen by kind, reading its inputs from target and extra, which must hold
 * the types that branch casts them to. Kind 0 posts a randomly delayed task on the main looper,
 * kind 1 hands a message's buffer to a connection and logs it, kind 2 adds a marker on a map at
 * the position stored in an advert fragment's arguments, and every other kind calls
 * LoopingViewPagerFixed.resetToFirstPageIfNeeded.
 */
package app.callbacks2;

// Left out of the build (README): kinds 0, 1, 2 and the default of LazyTask, which call the
// profile installer's, the SignalR client's, the maps SDK's and Kotlin's internals under obfuscated
// names that can't be reached from outside their libraries. Nothing posts these kinds (LoopingViewPagerFixed
// resets itself). Kept as they were.

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import advert.map.AdvertMapFullScreenFragment;

import androidx.emoji2.text.l_2;
import androidx.lifecycle.MutableLiveData;
import androidx.profileinstaller.ProfileInstallerInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.torvavan.greenacres.R;
import com.bratenex.view.looping.LoopingViewPagerFixed;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Random;
import m7.d_2;

import t7.j_2;

import viewmodel.SearchLocationHelper;

final class LazyTaskLibraryParts {
    public int kind;
    public Object extra;
    public Object target;

    public final void run() {
        int i = this.kind;
        LatLng latLng = null;
        switch (i) {
            case 0:
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.extra;
                Objects.requireNonNull(initializer);
                // From API 28 the handler comes from the initializer's helper for the main looper;
                // below that it is a plain main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so nextInt lies in 0..999 and the delay in 5000..5999
                // milliseconds; a draw of 420 gives 5420.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new l_2(context, 1), (long) (nextInt + 5000));
                return;
            case 1:
                nb.a0_2 connection = (nb.a0_2) this.target;
                nb.h_2 message = (nb.h_2) this.extra;
                Objects.requireNonNull(connection);
                ByteBuffer buffer = message.c;
                connection.a.e(buffer);
                connection.p.i("OnReceived callback has been invoked.");
                return;
            case 2:
                AdvertMapFullScreenFragment this$0 = (AdvertMapFullScreenFragment) this.target;
                k7.b_2 googleMap = (k7.b_2) this.extra;
                yf.g_2<Object>[] kPropertyArr = AdvertMapFullScreenFragment.properties;
                sf.i_2.e(this$0, "this$0");
                sf.i_2.e(googleMap, "$googleMap");
                // A fragment no longer attached to an activity does nothing.
                if (this$0.getActivity() != null) {
                    Bundle arguments = this$0.getArguments();
                    if (arguments != null) {
                        // Bundle.getDouble returns 0.0 for a missing key, so arguments without the
                        // coordinates still give LatLng(0.0, 0.0); only absent arguments leave
                        // latLng null.
                        latLng = new LatLng(arguments.getDouble("advertLatitude"), arguments.getDouble("advertLongitude"));
                    }
                    if (latLng != null) {
                        Context context2 = this$0.getContext();
                        // Without a context the marker is skipped, but the call with latLng and
                        // 15.0f below still runs.
                        if (context2 != null) {
                            d_2 markerOptions = new d_2();
                            markerOptions.w = ((SearchLocationHelper) this$0.viewModel.getValue()).drawableToBitmapDescriptor(context2, R.drawable.ic_marker);
                            markerOptions.t = latLng;
                            googleMap.b(markerOptions);
                        }
                        googleMap.d(ad.i_2.h(latLng, 15.0f));
                    }
                }
                return;
            default:
                LoopingViewPagerFixed.resetToFirstPageIfNeeded((r3.a_2) this.target, (LoopingViewPagerFixed) this.extra);
                return;
        }
    }
}
