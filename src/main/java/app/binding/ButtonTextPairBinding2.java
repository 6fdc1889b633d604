/*
 * Keeps the root, one button and one TextView of a layout. bind fills them through plain
 * findViewById lookups and hands the results straight to the constructor.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonTextPairBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    /**
     * titleText gets textView2, the second TextView; textView and textView3 are not stored.
     */
    public ButtonTextPairBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = constraintLayout;
        this.actionButton = button;
        this.titleText = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Binds layout/fragment_service_virgil_success.xml. */
    public static ButtonTextPairBinding2 bind(android.view.View view) {
        // Arguments run button, then the IDs ending in TitleVirgilSuccess, FirstVirgilSuccess and
        // SecondVirgilSuccess. titleText therefore holds the view found with
        // textViewFirstVirgilSuccess. No result is checked for null before construction, so an
        // absent ID puts null into the field.
        return new ButtonTextPairBinding2((ConstraintLayout) view, (Button) view.findViewById(com.torvavan.greenacres.R.id.buttonCloseVirgilSuccess), (TextView) view.findViewById(com.torvavan.greenacres.R.id.textViewTitleVirgilSuccess), (TextView) view.findViewById(com.torvavan.greenacres.R.id.textViewFirstVirgilSuccess), (TextView) view.findViewById(com.torvavan.greenacres.R.id.textViewSecondVirgilSuccess));
    }
}
