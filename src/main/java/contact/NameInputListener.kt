/*
 * Re-validates the contact form's name field each time it is invoked with new text.
 */
package contact

import app.common.validateName

class NameInputListener(private val fragment: ContactFragment) : (String) -> Unit {
    override fun invoke(firstName: String) {
        // Both listeners set the same send button, so its state shows only the last field
        // validated.
        fragment.binding.includeLayoutContactForm.buttonSendMessageContact.isActivated = validateName(
            fragment.binding.includeLayoutContactForm.textInputLayoutNameContact,
            fragment.binding.includeLayoutContactForm.textInputEditTextNameContact,
            null,
            fragment.requireContext()
        )
    }
}
