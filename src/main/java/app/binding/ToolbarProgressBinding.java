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

/**
 * The root is a plain View, and the stored rootLayout is a separate ConstraintLayout argument. The
 * app bar, the fragment container and the toolbar are not kept.
 */
public final class ToolbarProgressBinding implements ViewBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    public ToolbarProgressBinding(@NonNull View view, @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull ConstraintLayout constraintLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull MaterialToolbar materialToolbar, @NonNull ProgressBar progressBar, @NonNull TextView textView) {
        this.actionButton = button;
        this.rootLayout = constraintLayout;
        this.progressBar = progressBar;
        this.titleText = textView;
    }
}
