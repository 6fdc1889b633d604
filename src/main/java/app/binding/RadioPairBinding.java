package app.binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Holds two radio buttons, mapped in argument order to one and two.
 */
public final class RadioPairBinding implements ViewBinding {

    @NonNull
    public final RadioButton radioOne;

    @NonNull
    public final RadioButton radioTwo;

    public RadioPairBinding(@NonNull LinearLayout linearLayout, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2) {
        this.radioOne = radioButton;
        this.radioTwo = radioButton2;
    }
}
