/*
 * Holds a content ConstraintLayout, the nested ContentBinding of an included layout, and a
 * MaterialToolbar. Here the root parameter is typed as a plain View rather than a layout class.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarContainerBinding {

  public final ConstraintLayout contentContainer;

  public final ContentBinding content;

  public final MaterialToolbar toolbar;

  public ToolbarContainerBinding(View view, AppBarLayout appBar, ConstraintLayout contentContainer,
      ContentBinding content, MaterialToolbar toolbar) {
    this.contentContainer = contentContainer;
    this.content = content;
    this.toolbar = toolbar;
  }

}
