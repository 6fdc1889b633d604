/*
 * Implements ViewBinding for a ConstraintLayout-rooted list screen, holding a RecyclerView and two
 * text views and returning the root from getRoot.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTextBinding implements androidx.viewbinding.ViewBinding {

  private final ConstraintLayout rootView;

  public final RecyclerView recyclerViewLots;

  public final TextView textViewLotsDelivery;

  public final TextView textViewLotsTitle;

  /**
   * Arguments map by position: textEntireCollection fills textViewLotsDelivery, and textNoMatches
   * fills textViewLotsTitle.
   */
  public RecyclerTextBinding(ConstraintLayout rootView, RecyclerView recyclerView,
      TextView textEntireCollection, TextView textNoMatches) {
    this.rootView = rootView;
    this.recyclerViewLots = recyclerView;
    this.textViewLotsDelivery = textEntireCollection;
    this.textViewLotsTitle = textNoMatches;
  }

  /**
   * Returns the rootView given to the constructor.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
