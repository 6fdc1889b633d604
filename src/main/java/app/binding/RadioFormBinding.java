/*
 * Keeps a ScrollView root, two radio groups and one TextView out of a layout that also contains
 * twelve radio buttons and a second TextView.
 */
package app.binding;

import android.view.View;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RadioFormBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final RadioGroup groupOne;

    @NonNull
    public final RadioGroup groupTwo;

    @NonNull
    public final TextView titleText;

    /**
     * The twelve RadioButtons and the first TextView are accepted but not stored, so single
     * buttons must be reached through groupOne or groupTwo, for example with
     * getCheckedRadioButtonId. titleText is textView2, the last argument.
     */
    public RadioFormBinding(@NonNull ScrollView scrollView, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3, @NonNull RadioButton radioButton4, @NonNull RadioButton radioButton5, @NonNull RadioButton radioButton6, @NonNull RadioButton radioButton7, @NonNull RadioButton radioButton8, @NonNull RadioButton radioButton9, @NonNull RadioButton radioButton10, @NonNull RadioButton radioButton11, @NonNull RadioButton radioButton12, @NonNull RadioGroup radioGroup, @NonNull RadioGroup radioGroup2, @NonNull TextView textView, @NonNull TextView textView2) {
    this.root = scrollView;
        this.groupOne = radioGroup;
        this.groupTwo = radioGroup2;
        this.titleText = textView2;
    }
}
