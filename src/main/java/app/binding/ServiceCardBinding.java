/*
 * Binds a card layout with a close image, a foreground image and three TextViews. bind casts the
 * given view to ConstraintLayout first, then looks up each child by ID in field order. It builds
 * the binding only when all five children are found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ServiceCardBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final ImageView imageViewCloseService;

    @NonNull
    public final ImageView imageViewForegroundService;

    @NonNull
    public final TextView textViewButtonService;

    @NonNull
    public final TextView textViewTitleBisService;

    @NonNull
    public final TextView textViewTitleService;

    /**
     * constraintLayout2 is accepted but not stored; bind passes the same object for both layout
     * arguments.
     */
    public ServiceCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.root = constraintLayout;
        this.imageViewCloseService = imageView;
        this.imageViewForegroundService = imageView2;
        this.textViewButtonService = textView;
        this.textViewTitleBisService = textView2;
        this.textViewTitleService = textView3;
    }

    /**
     * For example, if only textViewTitleBisService is absent, the first three lookups succeed and
     * id is then set to its ID. Its lookup returns null, textViewTitleService is never searched
     * for, and the exception names textViewTitleBisService.
     */
    @NonNull
    public static ServiceCardBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // even when every child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.imageViewCloseService;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.imageViewForegroundService;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.textViewButtonService;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.textViewTitleBisService;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.textViewTitleService;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            // The root ConstraintLayout fills both layout parameters.
                            return new ServiceCardBinding(constraintLayout, constraintLayout, imageView, imageView2, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // getResourceName converts the last tried id, the first missing view, into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
