/*
 * Holds a screen's root ConstraintLayout and its BottomNavigationView in public final fields. The
 * constructor assigns both once, so callers reach these views without looking them up again.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavBinding {
  public final ConstraintLayout rootView;

  public final BottomNavigationView bottomNavigationView;

  public BottomNavBinding(ConstraintLayout rootView,
      BottomNavigationView bottomNavigationView,
      ConstraintLayout contentContainer, FragmentContainerView nestedContainer) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
  }
}
