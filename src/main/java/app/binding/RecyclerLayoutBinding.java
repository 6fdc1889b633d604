package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the RecyclerView; the root and tvLoader passed in are not kept.
 */
public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
                               @NonNull RecyclerView recyclerView, @NonNull TextView tvLoader) {
    this.recyclerView = recyclerView;
  }
}
