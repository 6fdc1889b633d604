package p7

import android.content.Context
import android.content.res.Resources

object StringResources {
    /** The package that holds the app's resources. */
    fun resolvePackageName(context: Context): String = context.resources.getResourcePackageName(com.torvavan.greenacres.R.string.app_name)

    /** The named string resource of [packageName], or "" when it has none. */
    fun lookup(name: String, resources: Resources, packageName: String): String {
        // getIdentifier returns 0 for an unknown name. That becomes "" rather than an exception.
        val id = resources.getIdentifier(name, "string", packageName)
        return if (id == 0) "" else resources.getString(id)
    }
}
