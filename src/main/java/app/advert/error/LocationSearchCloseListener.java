package app.advert.error;

import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.collections.EmptyItems;
import app.filters.LocationsAdapter;

import com.torvavan.common.utils.extensions.ExtensionsKt;

import func.property.PropertyRef;

// search location
public final class LocationSearchCloseListener implements SearchView.OnCloseListener {
    public final ErrorLocationFragment $new_locationFragment;

    public LocationSearchCloseListener(ErrorLocationFragment new_locationFragment) {
        this.$new_locationFragment = new_locationFragment;
    }

    @Override
    public final boolean onClose() {
        ErrorLocationFragment this$0 = $new_locationFragment;
        PropertyRef<Object>[] p = ErrorLocationFragment.bindingProperties;
        Intrinsics.checkParameter(this$0, "this$0");
        LocationsAdapter locationsAdapter = this$0.locationAdapter;
        // Using the adapter before it is initialised throws.
        if (locationsAdapter == null) {
            Intrinsics.throwUninitialized("locationAdapter");
            throw null;
        }
        // Empties the list before hiding it, so old matches do not reappear when the list is shown
        // again.
        locationsAdapter.setLocations(EmptyItems.INSTANCE);
        RecyclerView recyclerView = this$0.getBinding().recyclerViewErrorLocation;
        Intrinsics.checkExpression(recyclerView, "binding.recyclerViewErrorLocation");
        ExtensionsKt.hide(recyclerView);
        // False lets SearchView still clear its query and collapse as usual.
        return false;
    }
}
