/*
 * Holds the views of the report-options screen: a ScrollView root, a title, and one TextView per
 * report choice, such as price, location, scam or sold/rented. The class looks nothing up itself.
 * Whoever constructs it passes every view in, and the final fields never change afterwards.
 */
package app.binding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_advert_error_type (the report options), built by AdvertErrorTypeFragment.AdvertErrorBinder. */
public final class AdvertErrorTypeBinding implements ViewBinding {
  private final ScrollView rootView;
  public final TextView textViewDescription;
  public final TextView textViewLocation;
  public final TextView textViewOther;
  public final TextView textViewPicture;
  public final TextView textViewPrice;
  public final TextView textViewPropertyType;
  public final TextView textViewPurchase;
  public final TextView textViewScam;
  public final TextView textViewSoldOrRent;
  public final TextView textViewTitle;

  public AdvertErrorTypeBinding(@NonNull ScrollView rootView, @NonNull TextView textViewDescription,
      @NonNull TextView textViewLocation, @NonNull TextView textViewOther, @NonNull TextView textViewPicture,
      @NonNull TextView textViewPrice, @NonNull TextView textViewPropertyType, @NonNull TextView textViewPurchase,
      @NonNull TextView textViewScam, @NonNull TextView textViewSoldOrRent, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textViewDescription = textViewDescription;
    this.textViewLocation = textViewLocation;
    this.textViewOther = textViewOther;
    this.textViewPicture = textViewPicture;
    this.textViewPrice = textViewPrice;
    this.textViewPropertyType = textViewPropertyType;
    this.textViewPurchase = textViewPurchase;
    this.textViewScam = textViewScam;
    this.textViewSoldOrRent = textViewSoldOrRent;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView as its own type, so callers can scroll it without a cast.
    return rootView;
  }
}
