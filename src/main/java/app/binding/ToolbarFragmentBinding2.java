/*
 * Keeps a ConstraintLayout root, two optional guidelines and an optional close button from a
 * toolbar layout. Its app bar, toolbar, two fragment containers and two plain views are passed to
 * the constructor but not stored. No bind method exists here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarFragmentBinding2 implements ViewBinding {

    @Nullable
    public final ImageButton closeButton;

    @Nullable
    public final Guideline endGuideline;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final Guideline startGuideline;

    public ToolbarFragmentBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull AppBarLayout appBarLayout, @NonNull FragmentContainerView fragmentContainerView, @Nullable FragmentContainerView fragmentContainerView2, @Nullable Guideline guideline, @Nullable Guideline guideline2, @Nullable ImageButton imageButton, @NonNull MaterialToolbar materialToolbar, @Nullable View view, @Nullable View view2) {
        this.rootLayout = constraintLayout;
        this.startGuideline = guideline;
        this.endGuideline = guideline2;
        this.closeButton = imageButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
