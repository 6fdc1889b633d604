/*
 * Gives the contact screen's views as typed fields, so callers skip view lookups. The constructor
 * stores the root and each child exactly as passed, and getRoot returns that same root for whoever
 * attaches the screen. The two included layouts come as their own bindings, so their views are
 * reached one level down, through includeLayoutContactAgencyInfos and includeLayoutContactForm.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/** Binding of fragment_contact, built by contact.ContactBinder. */
public final class FragmentContactBinding implements ViewBinding {

    @NonNull private final View rootView;
    @NonNull public final AppBarLayout appBarLayoutContact;
    /**
     * The only nullable child, so code reading it must check for null first, unlike the other
     * fields.
     */
    @Nullable public final ConstraintLayout constraintLayoutContact;
    @NonNull public final ScrollCardBinding includeLayoutContactAgencyInfos;
    @NonNull public final ContactFormBinding includeLayoutContactForm;
    @NonNull public final MaterialToolbar materialToolbarContact;

    public FragmentContactBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayoutContact, @Nullable ConstraintLayout constraintLayoutContact,
                                  @NonNull ScrollCardBinding includeLayoutContactAgencyInfos, @NonNull ContactFormBinding includeLayoutContactForm,
                                  @NonNull MaterialToolbar materialToolbarContact) {
        this.rootView = rootView;
        this.appBarLayoutContact = appBarLayoutContact;
        this.constraintLayoutContact = constraintLayoutContact;
        this.includeLayoutContactAgencyInfos = includeLayoutContactAgencyInfos;
        this.includeLayoutContactForm = includeLayoutContactForm;
        this.materialToolbarContact = materialToolbarContact;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
