/*
 * Wraps a map screen layout with a MapView, a seek bar, a results list, a progress bar, a button,
 * a value TextView and an included search layout. bind resolves each child by ID in a fixed order
 * and stops at the first one missing. It binds the included layout with
 * SearchComponentBinding.bind before looking up the rest. The constructor keeps every view it
 * receives except the last TextView.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawZoneMapBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final Button buttonValidateDrawZone;

    @NonNull
    public final MapView mapViewFilterDrawZone;

    @NonNull
    public final ProgressBar progressBarDrawZoneMap;

    @NonNull
    public final RecyclerView recyclerViewLocations;

    /**
     * This holds the binding object of the included layout, not a View; its own fields give access
     * to the views inside the include.
     */
    @NonNull
    public final SearchComponentBinding searchInclude;

    @NonNull
    public final SeekBar seekBarFiltersDrawZone;

    @NonNull
    public final TextView textViewSwitchValue;

    /**
     * textView2 is required by bind, which looks it up under R.id.textViewTitleMap, but no field
     * stores it.
     */
    public DrawZoneMapBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull SearchComponentBinding searchComponentBinding, @NonNull MapView mapView, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar, @NonNull TextView textView, @NonNull TextView textView2) {
    this.root = constraintLayout;
        this.buttonValidateDrawZone = button;
        this.searchInclude = searchComponentBinding;
        this.mapViewFilterDrawZone = mapView;
        this.progressBarDrawZoneMap = progressBar;
        this.recyclerViewLocations = recyclerView;
        this.seekBarFiltersDrawZone = seekBar;
        this.textViewSwitchValue = textView;
    }

    @NonNull
    public static DrawZoneMapBinding bind(@NonNull View view) {
        View includedView;
        int id = R.id.buttonValidateDrawZone;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        // The assignment inside the condition updates id before the include lookup, so a missing
        // include is reported under its own ID. If button is null, short-circuiting skips that
        // lookup and id stays at R.id.buttonValidateDrawZone.
        if (button != null && (includedView = ViewBindings.findChildViewById(view, (id = R.id.includeLayoutSearchViewDrawZoneMap))) != null) {
            // Exceptions thrown by the nested bind are not caught here; they propagate to this
            // method's caller before any further lookups run.
            SearchComponentBinding bind = SearchComponentBinding.bind(includedView);
            id = R.id.mapViewFilterDrawZone;
            MapView mapView = (MapView) ViewBindings.findChildViewById(view, id);
            if (mapView != null) {
                id = R.id.progressBarDrawZoneMap;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    // The field is recyclerViewLocations, but the ID looked up is
                    // recyclerViewLocationsSearchViewDrawZoneMap. Renaming the ID in the layout
                    // requires changing this line.
                    id = R.id.recyclerViewLocationsSearchViewDrawZoneMap;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.seekBarFiltersDrawZone;
                        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
                        if (seekBar != null) {
                            id = R.id.textViewSwitchValue;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = R.id.textViewTitleMap;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    // The root is cast to ConstraintLayout only once every lookup
                                    // has succeeded.
                                    return new DrawZoneMapBinding((ConstraintLayout) view, button, bind, mapView, progressBar, recyclerView, seekBar, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the last id tried, which is the first view that
        // was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
