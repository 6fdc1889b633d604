package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the RecyclerView. The root LinearLayout is not stored.
 */
public final class RecyclerListBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerListBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
