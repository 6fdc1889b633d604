package app.binding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes the RecyclerView and the root; the tvLoader passed in is not kept.
 */
public final class RecyclerLayoutBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
                               @NonNull RecyclerView recyclerView, @NonNull TextView tvLoader) {
    this.root = rootView;
    this.recyclerView = recyclerView;
  }
}
