package app.advert.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.theme.TorvavanTheme.LocalTorvavanColors as LocalAppColors
import app.theme.TorvavanTheme.LocalTorvavanTypography as LocalAppTypography

/** Text field decoration that shows [placeholder] while [value] is empty. */
class PlaceholderField(private val value: String, private val placeholder: String) {
    /** Draws the placeholder when [value] is empty, then [innerTextField]. */
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Only an empty value counts, so a value of spaces alone hides the placeholder.
        if (value.isEmpty()) {
            Text(
                text = placeholder,
                color = LocalAppColors.current.hint,
                style = LocalAppTypography.current.hint
            )
        }
        // The inner field is drawn after the placeholder so the cursor and typed text sit on top
        // of it, and it is always drawn so the field stays editable.
        innerTextField()
    }
}
