package helpers

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import app.device.isTablet
import app.util.AppPrefs
import com.google.android.material.snackbar.Snackbar

/**
 * The application context (set in BaseApplication) and the screen checks the fragments share.
 * Tablet means the portrait_only flag is off.
 */
object AppContextHolder {

    /**
     * Must be set before any context is read; otherwise lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: Context

    val context: Context get() = instance
    val appContext: Context get() = instance

    @JvmStatic fun isTablet(f: Fragment): Boolean = f.isTablet
    @JvmStatic fun isPhone(f: Fragment): Boolean = !f.isTablet
    @JvmStatic fun isTabletLayout(f: Fragment) = isTablet(f)
    @JvmStatic fun isTabletDevice(f: Fragment) = isTablet(f)
    @JvmStatic fun isLargeScreen(f: Fragment) = isTablet(f)
    @JvmStatic fun isSplitLayout(f: Fragment) = isTablet(f)
    /**
     * isLandscape returns the tablet check, not the current orientation, as do the checks around
     * it.
     */
    @JvmStatic fun isLandscape(f: Fragment) = isTablet(f)
    @JvmStatic fun canUpdateLayout(f: Fragment) = isTablet(f)
    @JvmStatic fun shouldAnimate(f: Fragment) = isTablet(f)

    // The bottom bar is toggled by fragments only on phones.
    @JvmStatic fun canToggleNavigation(f: Fragment) = isPhone(f)
    @JvmStatic fun shouldShowNavigation(f: Fragment) = isPhone(f)
    @JvmStatic fun isHideNavAllowed(f: Fragment) = isPhone(f)
    @JvmStatic fun isMainFragment(f: Fragment) = isPhone(f)

    /**
     * Masks out the other uiMode bits and reads night mode from the fragment's configuration.
     */
    @JvmStatic
    fun isNightMode(f: Fragment): Boolean =
        (f.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * Only checks that the token key holds a value.
     */
    @JvmStatic
    fun isLoggedIn(f: Fragment): Boolean = AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.getString() != null

    @JvmStatic
    fun showMessage(f: Fragment, message: String) {
        // Falls back to a toast when the fragment has no view.
        f.view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() } ?: showToast(f, message)
    }

    @JvmStatic
    fun showToast(f: Fragment, message: String) {
        // requireContext throws when the fragment is not attached.
        Toast.makeText(f.requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Replaces the content of [containerId] with a new instance of the fragment class [className]. Where a fragment
     * of that class is shown (the report screen, whose view holds [containerId]), it is returned to: it closes with
     * what it holds, and the new instance opens in its place with its arguments.
     */
    @JvmStatic
    fun replaceFragment(f: Fragment, className: String?, containerId: Int) {
        val fm = f.parentFragmentManager
        // Instantiated first, so an unknown class name throws before the back stack changes.
        val fragment = fm.fragmentFactory.instantiate(f.requireContext().classLoader, className!!)
        // The most recently added fragment of that exact class.
        val shown = fm.fragments.lastOrNull { it.javaClass.name == className }
        if (shown != null) {
            // Built before the pop, which clears the shown fragment's id and tag.
            val reopen = fm.beginTransaction().add(shown.id, fragment.apply { arguments = shown.arguments }, shown.tag).addToBackStack(shown.tag)
            // Pops the shown fragment and everything above it.
            fm.popBackStackImmediate(shown.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // Clears whatever still sits in the container after the pop.
            fm.commit { fm.fragments.filter { it.id == containerId }.forEach { remove(it) } }
            // Committed last, so the new instance opens after the pop and the removal.
            reopen.commit()
        } else fm.commit { replace(containerId, fragment, className) }
    }

    @JvmStatic
    fun getSharedPreferences(): SharedPreferences = AppPrefs.sharedPreferences
}

/**
 * Same fallback as AppContextHolder.showMessage: a snackbar, or a toast when there is no view.
 */
fun Fragment.showMessage(message: String) = AppContextHolder.showMessage(this, message)
fun Fragment.showToast(message: String) = AppContextHolder.showToast(this, message)
