/*
 * Holds a map view, a material toolbar, a title text and a subtitle text, with a LinearLayout as
 * root. There is no bind method, so callers build it directly with views they have already found.
 */
package app.binding;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the map view, toolbar and both text views, and the LinearLayout root.
 */
public final class MapToolbarBinding implements ViewBinding {
  /**
   * Keeps the LinearLayout root typed as View, which is what getRoot returns.
   */
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * The parameter order puts the title before the subtitle, the reverse of the field declarations.
   */
  public MapToolbarBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView,
                           @NonNull MaterialToolbar toolbar, @NonNull TextView textViewTitle,
                           @NonNull TextView textViewSubtitle) {
    this.root = rootView;
    this.mapView = mapView;
    this.toolbar = toolbar;
    this.textViewTitle = textViewTitle;
    this.textViewSubtitle = textViewSubtitle;
  }
}
