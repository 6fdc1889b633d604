/*
 * Binds a scrollable places search screen: a country code picker, a filter group, an included
 * search component, two recycler views and several texts. bind checks eleven child ids in order
 * and leaves at the first null with a NullPointerException that names it. The included layout is
 * found as a plain View and handed to SearchComponentBinding.bind, so its own children are
 * validated in the middle of this sequence. The result keeps the root as a ScrollView and exposes
 * the nested binding rather than the included root view.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;
import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PlacesSearchBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CountryCodePicker countryCodePickerPlaces;

  /**
   * A ConstraintLayout Group, so visibility set on it applies to every view it references.
   */
  @NonNull
  public final Group groupFiltersPlaces;

  /**
   * A nested binding for the included search layout. Its getRoot is the included ConstraintLayout
   * found under R.id.includeLayoutSearchViewFiltersPlaces.
   */
  @NonNull
  public final SearchComponentBinding includeSearchView;

  @NonNull
  public final RecyclerView recyclerViewLocations;

  @NonNull
  public final RecyclerView recyclerViewPlaces;

  @NonNull
  public final TextView textViewClearAll;

  @NonNull
  public final TextView textViewSearchArea;

  @NonNull
  public final TextView textViewSearchTime;

  public PlacesSearchBinding(@NonNull ScrollView rootView,
                             @NonNull CountryCodePicker countryCodePicker,
      @NonNull FragmentContainerView fragmentContainerViewSearchWithMapOrTripTime,
                             @NonNull Group groupFilters,
                             @NonNull SearchComponentBinding includeSearchView,
                             @NonNull RecyclerView recyclerViewLocations,
                             @NonNull RecyclerView recyclerViewPlaces,
                             @NonNull TextView textViewClearAll, @NonNull TextView textViewSearchArea,
                             @NonNull TextView textViewSearchTime, @NonNull TextView textViewTitleCard,
                             @NonNull TextView textViewTitlePlaces) {
    this.rootView = rootView;
    this.countryCodePickerPlaces = countryCodePicker;
    this.groupFiltersPlaces = groupFilters;
    this.includeSearchView = includeSearchView;
    this.recyclerViewLocations = recyclerViewLocations;
    this.recyclerViewPlaces = recyclerViewPlaces;
    this.textViewClearAll = textViewClearAll;
    this.textViewSearchArea = textViewSearchArea;
    this.textViewSearchTime = textViewSearchTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.countryCodePickerPlaces;
      CountryCodePicker countryCodePicker = (CountryCodePicker) ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.fragmentContainerViewSearchWithMapOrTripTime;
      FragmentContainerView fragmentContainerViewSearchWithMapOrTripTime = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerViewSearchWithMapOrTripTime == null) {
        break missingId;
      }

      id = R.id.groupFiltersPlaces;
      Group groupFilters = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupFilters == null) {
        break missingId;
      }

      // The include is found by the id assigned where the component is included, since that id
      // becomes the included root's id.
      id = R.id.includeLayoutSearchViewFiltersPlaces;
      View includeSearchView = ViewBindings.findChildViewById(rootView, id);
      if (includeSearchView == null) {
        break missingId;
      }
      // A missing child inside the included component is not reported through id here.
      // SearchComponentBinding.bind throws its own NullPointerException naming that inner id, and
      // it throws ClassCastException if the included root is not a ConstraintLayout.
      SearchComponentBinding binding_includeSearchView = SearchComponentBinding.bind(includeSearchView);

      id = R.id.recyclerViewLocations;
      RecyclerView recyclerViewLocations = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLocations == null) {
        break missingId;
      }

      id = R.id.recyclerViewPlaces;
      RecyclerView recyclerViewPlaces = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlaces == null) {
        break missingId;
      }

      id = R.id.textViewClearAllPlaces;
      TextView textViewClearAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewClearAll == null) {
        break missingId;
      }

      id = R.id.textViewSearchArea;
      TextView textViewSearchArea = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchArea == null) {
        break missingId;
      }

      id = R.id.textViewSearchTime;
      TextView textViewSearchTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchTime == null) {
        break missingId;
      }

      id = R.id.textViewTitleCard;
      TextView textViewTitleCard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleCard == null) {
        break missingId;
      }

      id = R.id.textViewTitlePlaces;
      TextView textViewTitlePlaces = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitlePlaces == null) {
        break missingId;
      }

      // The arguments pair with the constructor by position. Five of the trailing arguments are
      // TextViews, so reordering them would still compile while wiring the wrong text to each
      // field.
      return new PlacesSearchBinding((ScrollView) rootView, countryCodePicker,
          fragmentContainerViewSearchWithMapOrTripTime, groupFilters, binding_includeSearchView,
          recyclerViewLocations, recyclerViewPlaces, textViewClearAll, textViewSearchArea,
          textViewSearchTime, textViewTitleCard, textViewTitlePlaces);
    }
    // For example, if recyclerViewPlaces is absent, id was last set to R.id.recyclerViewPlaces
    // after the included component bound successfully, and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
