/*
 * Holds the six radio buttons of the sort sheet under its LinearLayout root; the views come
 * through the constructor and never change. The buttons are named with the number words One to Six
 * but are stored in alphabetical order, not in numeric order.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The sort sheet's radio buttons, built by FilterBottomSheetFragment.FiltersBinder. */
public final class FiltersBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final RadioButton radioButtonFive;
    @NonNull public final RadioButton radioButtonFour;
    @NonNull public final RadioButton radioButtonOne;
    @NonNull public final RadioButton radioButtonSix;
    @NonNull public final RadioButton radioButtonThree;
    @NonNull public final RadioButton radioButtonTwo;

    /**
     * Arguments follow the alphabetical field order (Five, Four, One, Six, Three, Two), so a
     * caller that passes them in order from One to Six wires them wrongly.
     */
    public FiltersBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButtonFive, @NonNull RadioButton radioButtonFour,
                          @NonNull RadioButton radioButtonOne, @NonNull RadioButton radioButtonSix, @NonNull RadioButton radioButtonThree,
                          @NonNull RadioButton radioButtonTwo) {
        this.rootView = rootView;
        this.radioButtonFive = radioButtonFive;
        this.radioButtonFour = radioButtonFour;
        this.radioButtonOne = radioButtonOne;
        this.radioButtonSix = radioButtonSix;
        this.radioButtonThree = radioButtonThree;
        this.radioButtonTwo = radioButtonTwo;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The return type is View, wider than the LinearLayout field, so callers that need the
        // layout must cast.
        return rootView;
    }
}
