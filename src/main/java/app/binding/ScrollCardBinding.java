/*
 * Stores every view of a ScrollView-rooted card: a button, an inner ConstraintLayout and five
 * TextViews. There is no bind method. The constructor fills all fields from its arguments, and
 * getRoot returns the ScrollView.
 */
package app.binding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout_contact_agency_infos (the agency card of the contact screen), built by
 * contact.ContactBinder; scrollView, actionButton and titleText are the generic names of the root,
 * the button and the first TextView.
 */
public final class ScrollCardBinding implements ViewBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    /**
     * The fields from here on are second names for objects already held. buttonBackContact is the
     * same Button as actionButton, and textViewAgencyInfosContact is the same TextView as
     * titleText, so a change made through one shows through the other.
     */
    @NonNull public final Button buttonBackContact;
    @NonNull public final ConstraintLayout constraintLayoutAgencyInfosContact;
    @NonNull public final TextView textViewAgencyInfosContact;
    @NonNull public final TextView textViewInfoAgencyInfosBisContact;
    @NonNull public final TextView textViewInfoAgencyInfosContact;
    @NonNull public final TextView textViewInfosTresContact;
    @NonNull public final TextView textViewTitleAgencyInfosContact;

    /**
     * The five TextViews map in argument order to the five specific text fields. textView is
     * therefore stored twice, and textView2 through textView5 once each.
     */
    public ScrollCardBinding(@NonNull ScrollView scrollView, @NonNull Button button, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.scrollView = scrollView;
        this.actionButton = button;
        this.titleText = textView;
        this.buttonBackContact = button;
        this.constraintLayoutAgencyInfosContact = constraintLayout;
        this.textViewAgencyInfosContact = textView;
        this.textViewInfoAgencyInfosBisContact = textView2;
        this.textViewInfoAgencyInfosContact = textView3;
        this.textViewInfosTresContact = textView4;
        this.textViewTitleAgencyInfosContact = textView5;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return scrollView;
    }
}
