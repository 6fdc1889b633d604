package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the TextView. The root LinearLayout passed in is dropped.
 */
public final class SingleTextBinding implements ViewBinding {

    @NonNull
    public final TextView titleText;

    public SingleTextBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.titleText = textView;
    }
}
