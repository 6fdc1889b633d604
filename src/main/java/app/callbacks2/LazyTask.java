package app.callbacks2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;

import advert.map.AdvertMapFullScreenFragment;

import androidx.emoji2.text.l_2;
import androidx.lifecycle.MutableLiveData;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.filters.LocationsAdapter;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.torvavan.common.model.search.SearchConfiguration;
import com.torvavan.common.model.search.SearchConfigurationModel;
import com.torvavan.greenacres.R;
import com.bratenex.view.looping.LoopingViewPagerFixed;

import filters.triptime.TripTimeAddressesFragment;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Random;

import m7.d_2;

import t7.j_2;

import viewmodel.SearchLocationHelper;
import viewmodel.TransportModeMapper;

/**
 * Runs one of several deferred actions on two captured objects; kind selects the action.
 */
public final class LazyTask implements Runnable {
    public final int kind;
    public final Object extra;
    public final Object target;

    public LazyTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        // latLng stays null unless kind 2 finds fragment arguments to read.
        int i = this.kind;
        LatLng latLng = null;
        switch (i) {
            case 0:
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.extra;
                Objects.requireNonNull(initializer);
                // From API 28 the handler comes from ProfileInstallerInitializer.b_2.a; older
                // versions use a plain main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is always 1000, so the delay runs from 5000 to 5999 ms, for
                // example nextInt 250 gives 5250 ms.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new l_2(context, 1), (long) (nextInt + 5000));
                return;
            case 1:
                nb.a0_2 connection = (nb.a0_2) this.target;
                nb.h_2 message = (nb.h_2) this.extra;
                Objects.requireNonNull(connection);
                ByteBuffer buffer = message.c;
                // The message buffer is handed on before the receipt is logged.
                connection.a.e(buffer);
                connection.p.i("OnReceived callback has been invoked.");
                return;
            case 2:
                AdvertMapFullScreenFragment this$0 = (AdvertMapFullScreenFragment) this.target;
                k7.b_2 googleMap = (k7.b_2) this.extra;
                yf.g_2<Object>[] kPropertyArr = AdvertMapFullScreenFragment.properties;
                sf.i_2.e(this$0, "this$0");
                sf.i_2.e(googleMap, "$googleMap");
                if (this$0.getActivity() != null) {
                    Bundle arguments = this$0.getArguments();
                    if (arguments != null) {
                        // Missing coordinate keys read as 0.0, so a bundle without them still
                        // produces a LatLng at 0,0.
                        latLng = new LatLng(arguments.getDouble("advertLatitude"), arguments.getDouble("advertLongitude"));
                    }
                    if (latLng != null) {
                        Context context2 = this$0.getContext();
                        // Without a context only the marker is skipped; the camera still moves to
                        // the location at zoom 15.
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
            case 3:
                TripTimeAddressesFragment this$02 = (TripTimeAddressesFragment) this.target;
                Editable editable = (Editable) this.extra;
                sf.i_2.e(this$02, "this$0");
                sf.i_2.e(editable, "$s");
                // Leaves silently when the fragment is detached or no search configuration is
                // loaded.
                if (this$02.isAdded()) {
                    SearchConfigurationModel model = (SearchConfigurationModel) ((q_2) this$02.parentFiltersViewModel.getValue()).d();
                    if (model == null) {
                        return;
                    }
                    SearchConfiguration searchConfiguration = model.getSearchConfiguration();
                    if (searchConfiguration == null) {
                        return;
                    }
                    FindAutocompletePredictionsRequest findAutocompletePredictionsRequest = ((TransportModeMapper) this$02.viewModel.getValue()).buildAutocompleteRequest(editable.toString(), searchConfiguration.getCountryId());
                    LocationsAdapter locationsAdapter = this$02.locationAdapter;
                    if (locationsAdapter != null) {
                        // The current suggestions are cleared and redrawn before the new query
                        // starts, so stale results never sit beside new ones.
                        locationsAdapter.locations = hf.s_2.t;
                        locationsAdapter.notifyDataSetChanged();
                        PlacesClient placesClient = this$02.placesClient;
                        j_2 task = null;
                        // With no places client there is no task, so the list stays empty.
                        if (placesClient != null) {
                            task = placesClient.findAutocompletePredictions(findAutocompletePredictionsRequest);
                        }
                        if (task != null) {
                            task.f(new u5.c_2(this$02, 7));
                            return;
                        }
                        return;
                    }
                    // Reaching here means locationAdapter was never set; l reports that and throw
                    // null ends the call.
                    sf.i_2.l("locationAdapter");
                    throw null;
                }
                return;
            default:
                LoopingViewPagerFixed.resetToFirstPageIfNeeded((r3.a_2) this.target, (LoopingViewPagerFixed) this.extra);
                return;
        }
    }
}
