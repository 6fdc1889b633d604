/*
 * Binds a reusable search component: an image, a progress bar, a platform SearchView and a hint
 * text, under a ConstraintLayout root that getRoot returns. bind resolves the four children in
 * order and fails at the first missing one with a NullPointerException naming its resource.
 * PlacesSearchBinding calls it for its included search layout, so a failure here also ends that
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SearchComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id imageViewTargetComponent, so the field name and the id differ.
   */
  @NonNull
  public final ImageView buttonMapSearchView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView searchHint;

  public SearchComponentBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView imageViewTarget,
                                @NonNull ProgressBar progressBar, @NonNull SearchView searchView,
                                @NonNull TextView searchHint) {
    this.rootView = rootView;
    this.buttonMapSearchView = imageViewTarget;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.searchHint = searchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in must be the component's own root, such as the view found by an include id,
   * because the ids are searched beneath it.
   */
  @NonNull
  public static SearchComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageViewTargetComponent;
      ImageView imageViewTargetComponent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewTargetComponent == null) {
        break missingId;
      }

      id = R.id.progressBarSearchViewComponent;
      ProgressBar progressBarSearchViewComponent = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSearchViewComponent == null) {
        break missingId;
      }

      id = R.id.searchViewComponent;
      SearchView searchViewComponent = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchViewComponent == null) {
        break missingId;
      }

      id = R.id.searchHintComponent;
      TextView searchHintComponent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchHintComponent == null) {
        break missingId;
      }

      return new SearchComponentBinding((ConstraintLayout) rootView, imageViewTargetComponent,
          progressBarSearchViewComponent, searchViewComponent, searchHintComponent);
    }
    // For example, with no hint text present, id is R.id.searchHintComponent when the block is
    // left, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
