/*
 * Bundles a list screen's root ConstraintLayout with a RecyclerView, a loading ProgressBar and the
 * binding of an included layout. There is no bind method; the class only stores what its
 * constructor receives.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the list screen views.
 */
public final class ListScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;


    /**
     * Despite the name, this is an ErrorBinding, a nested binding object rather than a View, so
     * its views are reached through it.
     */
    @NonNull
    public final ErrorBinding searchInclude;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final RecyclerView recyclerView;

    public ListScreenBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ErrorBinding errorBinding, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.searchInclude = errorBinding;
        this.loadingProgress = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
