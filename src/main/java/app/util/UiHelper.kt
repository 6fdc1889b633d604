/*
 * Builds a device label by putting the manufacturer before the model, unless the model already
 * starts with it (ignoring case), then capitalizing the first character.
 */
package app.util

import android.os.Build
import java.util.Locale

object UiHelper {

    @JvmStatic
    fun getDeviceName(): String {
        var model = Build.MODEL
        val manufacturer: String = Build.MANUFACTURER
        // With manufacturer "samsung" and model "SM-G991B", this gives "samsung SM-G991B", then
        // "Samsung SM-G991B".
        if (!model.startsWith(manufacturer, true)) {
            model = "$manufacturer $model"
        }
        if (model.isNotEmpty()) {
            val charAt = model[0]
            model =
                (if (charAt.isLowerCase()) charAt.titlecase(Locale.getDefault()) else charAt.toString()) + model.substring(
                    1
                )
        }
        return model
    }
}
