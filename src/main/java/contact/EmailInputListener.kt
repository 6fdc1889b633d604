package contact

import validation.validateEmail

/**
 * The typed text is ignored; validation reads the email field through the fragment's binding each
 * time.
 */
class EmailInputListener(private val fragment: ContactFragment) : (String) -> Unit {
    override fun invoke(email: String) {
        // The contact button is activated only while the email field passes validation.
        fragment.binding.includeLayoutContact.buttonContact.isActivated = validateEmail(
            fragment.binding.includeLayoutContact.textInputLayoutMailContact,
            fragment.binding.includeLayoutContact.textInputEditTextMailContact,
            null,
            fragment.requireContext()
        )
    }
}
