package r8

import android.content.Context
import android.util.TypedValue

object ThemeUtils {
    /** The theme's value for [attr], or null when the theme doesn't set it. */
    fun resolve(context: Context, attr: Int): TypedValue? {
        val value = TypedValue()
        // resolveRefs is true, so an attribute that points at another resource yields that
        // resource's final value, not the reference.
        return if (context.theme.resolveAttribute(attr, value, true)) value else null
    }

    /** The theme's data for [attr]; throws naming [owner] when the theme doesn't set it. */
    fun resolveOrThrow(context: Context, attr: Int, owner: String?): Int =
        resolve(context, attr)?.data ?: throw IllegalArgumentException(
            "$owner requires a value for the ${context.resources.getResourceName(attr)} attribute to be set in your app theme."
        )
}
