/*
 * Implements ViewBinding for a ConstraintLayout-rooted item with a button and two text views; the
 * static bind builds it from an inflated view.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonTextPairBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;
  public final Button button;

  public final TextView textViewFirst;

  public final TextView textViewSecond;

  public ButtonTextPairBinding(ConstraintLayout rootView, Button button, TextView textViewFirst,
      TextView textViewSecond) {
    this.root = rootView;
    this.button = button;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Binds layout/item_lot_details.xml. */
  public static ButtonTextPairBinding bind(android.view.View view) {
    // The root is cast to ConstraintLayout, and findViewById fills button from the contact id,
    // textViewFirst from the price id and textViewSecond from the criteria id. findViewById
    // returns null for an absent id, so a missing child leaves its field null instead of throwing
    // here.
    return new ButtonTextPairBinding((ConstraintLayout) view, (Button) view.findViewById(com.torvavan.greenacres.R.id.buttonContactLotDetails), (TextView) view.findViewById(com.torvavan.greenacres.R.id.textViewPriceLotDetails), (TextView) view.findViewById(com.torvavan.greenacres.R.id.textViewCriteriaLotDetails));
  }
}
