package contact

import validation.validateName

/**
 * The typed text is ignored; validation reads the name field through the fragment's binding each
 * time.
 */
class NameInputListener(private val fragment: ContactFragment) : (String) -> Unit {
    override fun invoke(firstName: String) {
        // The contact button is activated only while the name field passes validation.
        fragment.binding.includeLayoutContact.buttonContact.isActivated = validateName(
            fragment.binding.includeLayoutContact.textInputLayoutNameContact,
            fragment.binding.includeLayoutContact.textInputEditTextNameContact,
            null,
            fragment.requireContext()
        )
    }
}
