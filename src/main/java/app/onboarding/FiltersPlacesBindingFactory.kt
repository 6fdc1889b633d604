/*
 * Wraps PlacesSearchBinding.bind as a View-to-binding function, for use wherever such a factory is
 * expected.
 */
package app.onboarding

import android.view.View
import app.binding.PlacesSearchBinding

internal object FiltersPlacesBindingFactory : (View) -> PlacesSearchBinding {
    override fun invoke(view: View) = PlacesSearchBinding.bind(view)
}
