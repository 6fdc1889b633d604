package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * titleText is the second TextView argument. The first and third are discarded.
 */
public final class ButtonTextPairBinding2 implements ViewBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    public ButtonTextPairBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.actionButton = button;
        this.titleText = textView2;
    }
}
