package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the image and two texts in argument order. The root RelativeLayout is dropped.
 */
public final class RelativeImageTextBinding implements ViewBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public RelativeImageTextBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.iconImage = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
