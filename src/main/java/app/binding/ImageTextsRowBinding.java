/*
 * Holds a root ConstraintLayout, an image and two TextViews. bind fills them by calling
 * findViewById on the root with fixed IDs and passes the results straight to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.torvavan.greenacres.R;

public final class ImageTextsRowBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * subtitleText takes textView3, the fifth argument. textView2 is never stored, which is why
     * bind can pass null in that slot without affecting any field.
     */
    public ImageTextsRowBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.iconImage = imageView;
        this.titleText = textView;
        this.subtitleText = textView3;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Binds fragment_advert_error_photos, whose layout has no second TextView. */
    @NonNull
    public static ImageTextsRowBinding bind(@NonNull View rootView) {
        // findViewById is generic, so ImageView and TextView are inferred from the parameter types
        // and no casts are written. Results are not checked, so a missing ID leaves null in the
        // matching field.
        return new ImageTextsRowBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.iconImage),
                rootView.findViewById(R.id.titleText), null, rootView.findViewById(R.id.subtitleText));
    }
}
