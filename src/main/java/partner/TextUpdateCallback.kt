package partner

/**
 * Callback that shows the given text in the project type view of the contact fragment.
 *
 * @property fragment The fragment in which the text is to be updated.
 */
class TextUpdateCallback(private val fragment: PartnerContactFragment) : (String) -> Unit {
    /**
     * Replaces the project type text outright; it must run only while the fragment's view binding
     * exists.
     */
    override fun invoke(texte: String) {
        fragment.binding.textViewInputProjectType.text = texte
    }
}
