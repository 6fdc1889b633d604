/*
 * Wraps CountryPickerBinding.bind as a View-to-binding function, for use wherever such a factory
 * is expected.
 */
package app.onboarding

import android.view.View
import app.binding.CountryPickerBinding

internal object CountryBindingFactory : (View) -> CountryPickerBinding {
    override fun invoke(view: View) = CountryPickerBinding.bind(view)
}
