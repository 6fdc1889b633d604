package app.binding;

import android.view.View;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * The toolbar and the root layout are kept. The app bar and the fragment container are discarded.
 */
public final class ToolbarBinding2 implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final MaterialToolbar toolbar;

    public ToolbarBinding2(@NonNull LinearLayout linearLayout, @NonNull AppBarLayout appBarLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull MaterialToolbar materialToolbar) {
    this.root = linearLayout;
        this.toolbar = materialToolbar;
    }
}
