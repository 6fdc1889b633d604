/*
 * Binds a search results screen: bind looks up an included error layout, a progress bar and a
 * RecyclerView by id, then builds the binding or throws if one is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBindings;

public final class SearchResultsBinding {

  public final ErrorBinding errorLayout;

  public final ProgressBar progressBarSearches;

  public final RecyclerView recyclerViewSearches;

  public SearchResultsBinding(ConstraintLayout rootView, ErrorBinding errorLayout,
      ProgressBar progressBarSearches, RecyclerView recyclerViewSearches) {
    this.errorLayout = errorLayout;
    this.progressBarSearches = progressBarSearches;
    this.recyclerViewSearches = recyclerViewSearches;
  }

  // Looks up the child views; throws naming the first one that is missing.
  public static SearchResultsBinding bind(View view) {
    int id;
    // Each lookup runs only after the previous one succeeds, and a null result breaks out of this
    // block with that view's id. For example, if the progress bar is absent, id becomes
    // R.id.progressBarSearches and the RecyclerView is never looked up.
    missingId: {
      View layoutErrorSearches;
      layoutErrorSearches = ViewBindings.findChildViewById(view, R.id.layoutErrorSearches);
      if (layoutErrorSearches != null) {
        // The error layout's own binding is built before the remaining views are checked.
        ErrorBinding errorLayout = ErrorBinding.bind(layoutErrorSearches);
        ProgressBar progressBarSearches;
        progressBarSearches=(ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarSearches);
        if (progressBarSearches != null) {
          RecyclerView recyclerViewSearches;
          recyclerViewSearches=(RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerViewSearches);
          if (recyclerViewSearches != null) {
            return new SearchResultsBinding((ConstraintLayout) view, errorLayout, progressBarSearches, recyclerViewSearches);
          }
          id=R.id.recyclerViewSearches;
          break missingId;
        }
        id=R.id.progressBarSearches;
        break missingId;
      }

      // Reached by falling off the end of the block, which happens only when the error layout is
      // absent.
      id=R.id.layoutErrorSearches;
    }
    // Turns the id into its full resource name so the exception message names the missing view.
    String resourceName=view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
