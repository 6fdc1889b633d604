/*
 * Holds the views of the contact form, so the screen can read and fill the form without lookups.
 * The form has four fields: mail, message, name and phone. Each field is made of a title TextView,
 * a TextInputLayout and the TextInputEditText that holds the text. The phone field also has a
 * CountryCodePicker. A send button, a progress bar, a view group and the agency logo and name
 * complete the form. Every view comes in through the constructor, and the final fields never
 * change.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/** Binding of layout_contact_form (the contact form), built by contact.ContactBinder. */
public final class ContactFormBinding implements ViewBinding {

    @NonNull private final ScrollView rootView;
    @NonNull public final Button buttonSendMessageContact;
    @NonNull public final ConstraintLayout constraintLayoutFormContact;
    /**
     * The hbb20 country picker supplies the dialling code that goes with the number in the phone
     * field.
     */
    @NonNull public final CountryCodePicker countryCodePickerContact;
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references at once, so
     * hiding the group hides them together.
     */
    @NonNull public final Group groupContact;
    @NonNull public final ImageView imageViewLogoAgencyGoldContact;
    @NonNull public final ProgressBar progressBarContact;
    /**
     * The edit texts hold what the visitor types; TextInputEditText returns its text as an
     * Editable, which callers turn into a String.
     */
    @NonNull public final TextInputEditText textInputEditTextMailContact;
    @NonNull public final TextInputEditText textInputEditTextMessageContact;
    @NonNull public final TextInputEditText textInputEditTextNameContact;
    @NonNull public final TextInputEditText textInputEditTextPhoneContact;
    /**
     * Each TextInputLayout wraps the edit text of the same name and draws its hint and any error
     * set on it.
     */
    @NonNull public final TextInputLayout textInputLayoutMailContact;
    @NonNull public final TextInputLayout textInputLayoutMessageContact;
    @NonNull public final TextInputLayout textInputLayoutNameContact;
    @NonNull public final TextInputLayout textInputLayoutPhoneContact;
    @NonNull public final TextView textViewLogoAgencyNameContact;
    @NonNull public final TextView textViewLogoTitleContact;
    @NonNull public final TextView textViewMailContactTitle;
    @NonNull public final TextView textViewMessageContactTitle;
    @NonNull public final TextView textViewNameContactTitle;
    @NonNull public final TextView textViewPhoneContactTitle;

    /**
     * The parameters come in the same alphabetical order as the fields. Many of them share a type,
     * so swapping two TextInputEditText arguments still compiles but binds the wrong field.
     */
    public ContactFormBinding(@NonNull ScrollView rootView, @NonNull Button buttonSendMessageContact, @NonNull ConstraintLayout constraintLayoutFormContact,
                              @NonNull CountryCodePicker countryCodePickerContact, @NonNull Group groupContact, @NonNull ImageView imageViewLogoAgencyGoldContact,
                              @NonNull ProgressBar progressBarContact, @NonNull TextInputEditText textInputEditTextMailContact,
                              @NonNull TextInputEditText textInputEditTextMessageContact, @NonNull TextInputEditText textInputEditTextNameContact,
                              @NonNull TextInputEditText textInputEditTextPhoneContact, @NonNull TextInputLayout textInputLayoutMailContact,
                              @NonNull TextInputLayout textInputLayoutMessageContact, @NonNull TextInputLayout textInputLayoutNameContact,
                              @NonNull TextInputLayout textInputLayoutPhoneContact, @NonNull TextView textViewLogoAgencyNameContact,
                              @NonNull TextView textViewLogoTitleContact, @NonNull TextView textViewMailContactTitle,
                              @NonNull TextView textViewMessageContactTitle, @NonNull TextView textViewNameContactTitle,
                              @NonNull TextView textViewPhoneContactTitle) {
        this.rootView = rootView;
        this.buttonSendMessageContact = buttonSendMessageContact;
        this.constraintLayoutFormContact = constraintLayoutFormContact;
        this.countryCodePickerContact = countryCodePickerContact;
        this.groupContact = groupContact;
        this.imageViewLogoAgencyGoldContact = imageViewLogoAgencyGoldContact;
        this.progressBarContact = progressBarContact;
        this.textInputEditTextMailContact = textInputEditTextMailContact;
        this.textInputEditTextMessageContact = textInputEditTextMessageContact;
        this.textInputEditTextNameContact = textInputEditTextNameContact;
        this.textInputEditTextPhoneContact = textInputEditTextPhoneContact;
        this.textInputLayoutMailContact = textInputLayoutMailContact;
        this.textInputLayoutMessageContact = textInputLayoutMessageContact;
        this.textInputLayoutNameContact = textInputLayoutNameContact;
        this.textInputLayoutPhoneContact = textInputLayoutPhoneContact;
        this.textViewLogoAgencyNameContact = textViewLogoAgencyNameContact;
        this.textViewLogoTitleContact = textViewLogoTitleContact;
        this.textViewMailContactTitle = textViewMailContactTitle;
        this.textViewMessageContactTitle = textViewMessageContactTitle;
        this.textViewNameContactTitle = textViewNameContactTitle;
        this.textViewPhoneContactTitle = textViewPhoneContactTitle;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        // The root is the form's ScrollView, so a long form scrolls as a whole on small screens.
        return rootView;
    }
}
