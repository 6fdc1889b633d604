package app.binding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the scroll view, the button and the first TextView. The inner layout and the other four
 * TextViews are dropped.
 */
public final class ScrollCardBinding implements ViewBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    public ScrollCardBinding(@NonNull ScrollView scrollView, @NonNull Button button, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.scrollView = scrollView;
        this.actionButton = button;
        this.titleText = textView;
    }
}
