/*
 * Builds a FragmentContactBinding from an inflated contact screen by finding each child view by
 * id, casting it to its widget type and grouping the results. The agency-info include and the form
 * include each become their own nested binding (ScrollCardBinding, ContactFormBinding). Both
 * nested bindings then go into the top-level binding, together with the app bar and toolbar.
 * Because the object is a (View) -> FragmentContactBinding function, it can be passed straight to
 * a view-binding delegate as the factory. A missing required view throws NullPointerException, and
 * a view of the wrong class throws ClassCastException, so layout and binder must change together.
 */
package contact

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.ContactFormBinding
import app.binding.FragmentContactBinding
import app.binding.ScrollCardBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.torvavan.greenacres.R

object ContactBinder : (View) -> FragmentContactBinding {
    override fun invoke(view: View): FragmentContactBinding {
        val appBarLayoutContact = requireChild(view, R.id.appBarLayoutContact) as AppBarLayout
        // This is the only optional lookup. It uses a nullable cast, so a layout without this id
        // gives null instead of throwing, and the fragment reaches it through safe calls.
        val constraintLayoutContact = ViewBindings.findChildViewById(view, R.id.constraintLayoutContact) as ConstraintLayout?

        val agencyInfosView = requireChild(view, R.id.includeLayoutContactAgencyInfos)
        // The order of lookups decides which missing id is reported first, but it does not affect
        // the finished binding.
        val buttonBackContact = requireChild(agencyInfosView, R.id.buttonBackContact) as Button
        val constraintLayoutAgencyInfosContact = requireChild(agencyInfosView, R.id.constraintLayoutAgencyInfosContact) as ConstraintLayout
        val textViewAgencyInfosContact = requireChild(agencyInfosView, R.id.textViewAgencyInfosContact) as TextView
        val textViewInfoAgencyInfosBisContact = requireChild(agencyInfosView, R.id.textViewInfoAgencyInfosBisContact) as TextView
        val textViewInfoAgencyInfosContact = requireChild(agencyInfosView, R.id.textViewInfoAgencyInfosContact) as TextView
        val textViewInfosTresContact = requireChild(agencyInfosView, R.id.textViewInfosTresContact) as TextView
        val textViewTitleAgencyInfosContact = requireChild(agencyInfosView, R.id.textViewTitleAgencyInfosContact) as TextView
        // The arguments are positional and must follow ScrollCardBinding's parameter order
        // exactly. Swapping two TextViews of the same type would compile but bind the wrong views.
        val scrollCardBinding = ScrollCardBinding(
            agencyInfosView as ScrollView,
            buttonBackContact,
            constraintLayoutAgencyInfosContact,
            textViewAgencyInfosContact,
            textViewInfoAgencyInfosBisContact,
            textViewInfoAgencyInfosContact,
            textViewInfosTresContact,
            textViewTitleAgencyInfosContact
        )

        // Same pattern as the agency-info include: the form's children are searched only under
        // this include root, which must also be a ScrollView.
        val formView = requireChild(view, R.id.includeLayoutContactForm)
        val buttonSendMessageContact = requireChild(formView, R.id.buttonSendMessageContact) as Button
        val constraintLayoutFormContact = requireChild(formView, R.id.constraintLayoutFormContact) as ConstraintLayout
        // This is the hbb20 country picker, which the fragment pairs with the phone edit text
        // found a few lines below.
        val countryCodePickerContact = requireChild(formView, R.id.countryCodePickerContact) as CountryCodePicker
        // A constraint Group controls the visibility of the views it references, so showing or
        // hiding it affects the agency logo area as a unit.
        val groupContact = requireChild(formView, R.id.groupContact) as Group
        val imageViewLogoAgencyGoldContact = requireChild(formView, R.id.imageViewLogoAgencyGoldContact) as ImageView
        val progressBarContact = requireChild(formView, R.id.progressBarContact) as ProgressBar
        val textInputEditTextMailContact = requireChild(formView, R.id.textInputEditTextMailContact) as TextInputEditText
        val textInputEditTextMessageContact = requireChild(formView, R.id.textInputEditTextMessageContact) as TextInputEditText
        val textInputEditTextNameContact = requireChild(formView, R.id.textInputEditTextNameContact) as TextInputEditText
        val textInputEditTextPhoneContact = requireChild(formView, R.id.textInputEditTextPhoneContact) as TextInputEditText
        val textInputLayoutMailContact = requireChild(formView, R.id.textInputLayoutMailContact) as TextInputLayout
        val textInputLayoutMessageContact = requireChild(formView, R.id.textInputLayoutMessageContact) as TextInputLayout
        val textInputLayoutNameContact = requireChild(formView, R.id.textInputLayoutNameContact) as TextInputLayout
        val textInputLayoutPhoneContact = requireChild(formView, R.id.textInputLayoutPhoneContact) as TextInputLayout
        val textViewLogoAgencyNameContact = requireChild(formView, R.id.textViewLogoAgencyNameContact) as TextView
        val textViewLogoTitleContact = requireChild(formView, R.id.textViewLogoTitleContact) as TextView
        val textViewMailContactTitle = requireChild(formView, R.id.textViewMailContactTitle) as TextView
        val textViewMessageContactTitle = requireChild(formView, R.id.textViewMessageContactTitle) as TextView
        val textViewNameContactTitle = requireChild(formView, R.id.textViewNameContactTitle) as TextView
        val textViewPhoneContactTitle = requireChild(formView, R.id.textViewPhoneContactTitle) as TextView
        // There are twenty-one positional arguments, whose order must match ContactFormBinding's
        // constructor. Same-typed neighbours, such as the four TextInputEditTexts or the TextView
        // titles, are easy to swap unnoticed.
        val contactFormBinding = ContactFormBinding(
            formView as ScrollView,
            buttonSendMessageContact,
            constraintLayoutFormContact,
            countryCodePickerContact,
            groupContact,
            imageViewLogoAgencyGoldContact,
            progressBarContact,
            textInputEditTextMailContact,
            textInputEditTextMessageContact,
            textInputEditTextNameContact,
            textInputEditTextPhoneContact,
            textInputLayoutMailContact,
            textInputLayoutMessageContact,
            textInputLayoutNameContact,
            textInputLayoutPhoneContact,
            textViewLogoAgencyNameContact,
            textViewLogoTitleContact,
            textViewMailContactTitle,
            textViewMessageContactTitle,
            textViewNameContactTitle,
            textViewPhoneContactTitle
        )

        // The toolbar is looked up in the fragment root, not in either include.
        val materialToolbarContact = requireChild(view, R.id.materialToolbarContact) as MaterialToolbar
        // The fragment root itself becomes the binding's root, alongside the two nested bindings
        // built above.
        return FragmentContactBinding(
            view,
            appBarLayoutContact,
            constraintLayoutContact,
            scrollCardBinding,
            contactFormBinding,
            materialToolbarContact
        )
    }

    // Looks up a required child view; the error names the missing id as resolved through the parent's resources.
    private fun requireChild(parent: View, id: Int): View {
        // findChildViewById returns null when no descendant has the id. getResourceName resolves
        // the id to its full resource name for the message, and it throws
        // Resources.NotFoundException if the id is not a known resource.
        val child: View = ViewBindings.findChildViewById(parent, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))
        return child
    }
}
