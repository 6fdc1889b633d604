package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTextBinding implements q3.a_2 {
  public final RecyclerView recyclerView;

  public final TextView textView;

  public RecyclerTextBinding(ConstraintLayout rootView, RecyclerView recyclerView,
      TextView textEntireCollection, TextView textNoMatches) {
    this.recyclerView = recyclerView;
    // Holds the textEntireCollection view; textNoMatches is dropped.
    this.textView = textEntireCollection;
  }

}
