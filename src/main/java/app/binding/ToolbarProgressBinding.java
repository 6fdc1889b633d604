/*
 * Binds a screen with an app bar, a toolbar, a fragment container, an action button, an inner
 * layout, a progress bar and a title. bind looks up seven children by ID in a fixed order and
 * stops at the first missing one. The constructor keeps four of them plus the view bind was called
 * on, which getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavan.greenacres.R;

public final class ToolbarProgressBinding implements ViewBinding {

    /**
     * This is the view bind was called on, stored without a cast, so the root may be any View
     * subclass.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Button actionButton;

    /**
     * A child found under R.id.rootLayout, distinct from rootView; getRoot returns rootView, not
     * this layout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    /**
     * appBarLayout, fragmentContainerView and materialToolbar are required by bind but no field
     * stores them.
     */
    public ToolbarProgressBinding(@NonNull View view, @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull ConstraintLayout constraintLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull MaterialToolbar materialToolbar, @NonNull ProgressBar progressBar, @NonNull TextView textView) {
        this.actionButton = button;
        this.rootLayout = constraintLayout;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.rootView = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * For example, with the app bar, button and rootLayout present but no fragment container, id
     * ends at R.id.fragmentContainerViewFilters. The toolbar, progress bar and title are then
     * never looked up, and that name goes into the exception.
     */
    @NonNull
    public static ToolbarProgressBinding bind(@NonNull View view) {
        int id = R.id.appBarLayoutFilters;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = R.id.actionButton;
            Button button = ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = R.id.rootLayout;
                ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
                if (constraintLayout != null) {
                    id = R.id.fragmentContainerViewFilters;
                    FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(view, id);
                    if (fragmentContainerView != null) {
                        id = R.id.materialToolbarFilters;
                        MaterialToolbar materialToolbar = ViewBindings.findChildViewById(view, id);
                        if (materialToolbar != null) {
                            id = R.id.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = R.id.titleText;
                                TextView textView = ViewBindings.findChildViewById(view, id);
                                if (textView != null) {
                                    // view is passed uncast as the root, so a successful bind
                                    // never throws ClassCastException for the root's type.
                                    return new ToolbarProgressBinding(view, appBarLayout, button, constraintLayout, fragmentContainerView, materialToolbar, progressBar, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName maps the integer id to its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
