/*
 * Keeps the root, a button and two TextViews of a layout. bind looks each one up with findViewById
 * and passes it straight to the constructor without checking for null.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonTextsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * textView becomes titleText and textView2 becomes subtitleText, while textView3, the last
     * argument, is dropped.
     */
    public ButtonTextsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = constraintLayout;
        this.actionButton = button;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Binds layout/fragment_service_virgil_ko.xml. */
    public static ButtonTextsBinding bind(android.view.View view) {
        // Arguments run button, First, Second, Title. titleText therefore holds the view with the
        // First ID and subtitleText the Second, and the view found with textViewTitleVirgilKo is
        // the one not stored.
        return new ButtonTextsBinding((ConstraintLayout) view, (Button) view.findViewById(com.torvavan.greenacres.R.id.buttonCloseVirgilKo), (TextView) view.findViewById(com.torvavan.greenacres.R.id.textViewFirstVirgilKo), (TextView) view.findViewById(com.torvavan.greenacres.R.id.textViewSecondVirgilKo), (TextView) view.findViewById(com.torvavan.greenacres.R.id.textViewTitleVirgilKo));
    }
}
