/*
 * Runs a deferred action, chosen by kind, on two captured objects; only kind 3 does anything, and
 * every other kind returns at once. Kind 3 takes an address-search fragment and the edited text,
 * builds a Places autocomplete request from that text and the current search configuration's
 * country, clears the location list, then refills it from the predictions when the request
 * succeeds.
 */
package app.callbacks2;

import android.text.Editable;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.torvavan.common.model.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;


import app.filters.LocationsAdapter;

import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.torvavan.common.model.search.SearchConfiguration;
import com.torvavan.common.model.search.SearchConfigurationModel;

import filters.triptime.TripTimeAddressesFragment;
import onboarding.tripTime.AddressSearchTask;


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
        int i = this.kind;
        switch (i) {
            case 3:
                TripTimeAddressesFragment this$02 = (TripTimeAddressesFragment) this.target;
                Editable editable = (Editable) this.extra;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(editable, "$s");
                // A fragment that is no longer added is left alone and the task simply returns.
                if (this$02.isAdded()) {
                    SearchConfigurationModel model = this$02.getParentFiltersViewModel().getValue();
                    // Without a filter model or a search configuration there is no country to
                    // search in, so the typed text is ignored.
                    if (model == null) {
                        return;
                    }
                    SearchConfiguration searchConfiguration = model.getSearchConfiguration();
                    if (searchConfiguration == null) {
                        return;
                    }
                    // The whole current text, not just the latest change, is sent with the
                    // configuration's country id.
                    FindAutocompletePredictionsRequest findAutocompletePredictionsRequest = this$02.getViewModel().buildAutocompleteRequest(editable.toString(), searchConfiguration.getCountryId());
                    LocationsAdapter locationsAdapter = this$02.locationAdapter;
                    if (locationsAdapter != null) {
                        // The list is emptied and redrawn before the request goes out, so stale
                        // results vanish while new ones load.
                        locationsAdapter.setLocations(Collections.emptyList());
                        locationsAdapter.notifyDataSetChanged();
                        PlacesClient placesClient = this$02.getPlacesClient();
                        Task<FindAutocompletePredictionsResponse> task = null;
                        // Without a Places client no request is sent and the list stays empty.
                        if (placesClient != null) {
                            task = placesClient.findAutocompletePredictions(findAutocompletePredictionsRequest);
                        }
                        // Only success is handled, so a failed request leaves the list empty.
                        if (task != null) {
                            task.addOnSuccessListener(response -> {
                                // The predictions become the address list, as on the onboarding's address search.
                                locationsAdapter.setLocations(AddressSearchTask.locationsOf(response));
                                locationsAdapter.notifyDataSetChanged();
                            });
                            return;
                        }
                        return;
                    }
                    // An adapter not yet assigned raises an uninitialized-property exception
                    // naming locationAdapter, after the request has already been built.
                    Intrinsics.throwUninitializedPropertyAccessException("locationAdapter");
                    throw null;
                }
                return;
            // Kinds other than 3 are accepted but do nothing.
            default:
                return;
        }
    }
}
