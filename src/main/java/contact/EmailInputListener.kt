/*
 * Re-validates the contact form's email field each time it is invoked with new text.
 */
package contact

import app.common.validateEmail

class EmailInputListener(private val fragment: ContactFragment) : (String) -> Unit {
    override fun invoke(email: String) {
        // The send button is activated only when validateEmail reports the field valid.
        fragment.binding.includeLayoutContactForm.buttonSendMessageContact.isActivated = validateEmail(
            fragment.binding.includeLayoutContactForm.textInputLayoutMailContact,
            fragment.binding.includeLayoutContactForm.textInputEditTextMailContact,
            null,
            fragment.requireContext()
        )
    }
}
