/*
 * Holds a button, an image view and the nested AlertSettingsBinding of an included settings
 * layout, for a layout rooted in a NestedScrollView.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class ScrollImageBinding {

  public final AlertSettingsBinding alertSettings;

  public final Button button;

  public final ImageView imageView;

  public final NestedScrollView nestedScrollView;

  public ScrollImageBinding(NestedScrollView rootView, Button button, ImageView imageView,
      ImageView settingsButton, AlertSettingsBinding alertSettings, TextView viewToolbar) {

    // nestedScrollView is the root view itself, not a child of it.
    this.nestedScrollView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.alertSettings = alertSettings;
  }

}
