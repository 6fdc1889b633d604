/*
 * Binds a RelativeLayout holding an image and two TextViews. bind finds the three children by ID,
 * stops at the first absent one, and constructs the binding with the given view itself as root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavan.greenacres.R;

/**
 * Keeps the image and two texts in argument order.
 */
public final class RelativeImageTextBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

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
        this.rootView = relativeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run image, then title, then subtitle. If the title is absent, the subtitle is never
     * looked up and the exception names R.id.titleText.
     */
    @NonNull
    public static RelativeImageTextBinding bind(@NonNull View view) {
        int id = R.id.iconImage;
        // findChildViewById is generic, so its result type comes from the variable. A view with
        // this ID but of another class fails with ClassCastException at this assignment.
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.titleText;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.subtitleText;
                TextView textView2 = ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    // view must be a RelativeLayout, or this cast throws ClassCastException after
                    // all three lookups have succeeded.
                    return new RelativeImageTextBinding((RelativeLayout) view, imageView, textView, textView2);
                }
            }
        }
        // Only a null lookup reaches this throw; id names that lookup's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
