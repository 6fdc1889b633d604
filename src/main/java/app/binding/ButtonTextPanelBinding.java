package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the button. Both TextViews and the root are dropped.
 */
public final class ButtonTextPanelBinding implements ViewBinding {

    @NonNull
    public final Button actionButton;

    public ButtonTextPanelBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2) {
        this.actionButton = button;
    }
}
