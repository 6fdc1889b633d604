package app.advert.ui

/**
 * Converts a submitted [String] to its whitespace-trimmed form and hands the
 * normalised value to a wrapped callback.
 */
class TrimmedCallback(private val onValueChange: (String) -> Unit) : (String) -> Unit {
    /** Invokes the wrapped callback with `text.trim()`. */
    override operator fun invoke(text: String) = onValueChange(text.trim())
}
