/*
 * A fragment result listener that accepts any key and bundle and does nothing.
 */
package app.filters

import android.os.Bundle

private object FragmentResultIgnorer : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) = Unit
}
