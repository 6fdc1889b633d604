package firebase

import android.content.Context
import androidx.fragment.app.Fragment
import helpers.AppContextHolder

/** The default app instance: hands out the application context the analytics are created with. */
class AppInstance private constructor() {

    /**
     * Read once at construction. AppContextHolder.instance must already be set, or lateinit
     * throws.
     */
    @JvmField val applicationContext: Context = AppContextHolder.context
    val context: Context get() = applicationContext

    // The instance lives as long as the process; it is never deleted.
    fun checkNotDeleted() {}
    fun ensureValid() = checkNotDeleted()

    companion object {
        // Returns a new instance on each call; all instances share the same application context.
        @JvmStatic fun getInstance() = AppInstance()
        @JvmStatic fun showMessage(f: Fragment, message: String) = AppContextHolder.showMessage(f, message)
    }
}
