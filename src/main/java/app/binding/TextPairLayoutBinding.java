/*
 * Implements ViewBinding for a ConstraintLayout-rooted layout with three text views, returning the
 * root from getRoot.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextPairLayoutBinding implements androidx.viewbinding.ViewBinding {

  private final ConstraintLayout rootView;

  public final TextView textViewPromoterLocationAdvert;

  public final TextView textViewPromoterNameAdvert;

  public final TextView textViewPromoterTitleAdvert;

  /**
   * Arguments map to fields by position, not by name: textViewFirst fills
   * textViewPromoterLocationAdvert, textViewSecond fills textViewPromoterNameAdvert, and textTitle
   * fills textViewPromoterTitleAdvert.
   */
  public TextPairLayoutBinding(ConstraintLayout rootView, TextView textViewFirst,
      TextView textViewSecond, TextView textTitle) {
    this.rootView = rootView;
    this.textViewPromoterLocationAdvert = textViewFirst;
    this.textViewPromoterNameAdvert = textViewSecond;
    this.textViewPromoterTitleAdvert = textTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
