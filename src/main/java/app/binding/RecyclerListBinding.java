/*
 * Pairs a LinearLayout root with a single RecyclerView. Both come through the constructor since no
 * bind method exists, and getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the RecyclerView and the root LinearLayout.
 */
public final class RecyclerListBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerListBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView) {
    this.root = linearLayout;
        this.recyclerView = recyclerView;
    }
}
