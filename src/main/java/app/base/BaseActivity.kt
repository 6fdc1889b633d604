/*
 * Base activity that dismisses the soft keyboard on every touch, locks screen orientation to
 * portrait when AppUtils reports portrait-only, and sets shared state on each creation. onCreate
 * assigns the AppPrefs shared preferences and sets the search configuration culture from the
 * device language, so subclasses get both once super.onCreate returns.
 */
package app.base

import android.os.Bundle
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.util.AppPrefs
import app.utils.AppUtils
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setCultureId

abstract class BaseActivity : AppCompatActivity() {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Any touch while some view has focus hides the keyboard before the event reaches the
        // view, so tapping elsewhere dismisses it.
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }

        // An IllegalArgumentException thrown during dispatch is logged and the touch is reported
        // as not consumed, so the activity does not crash.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            timber.log.Timber.e(e, "dispatchTouchEvent on BaseActivity -> IllegalArgumentException")
            false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Re-applies the portrait lock on each configuration change; when not portrait-only, the
        // orientation is left as it is.
        if (AppUtils.isPortraitOnly(this@BaseActivity)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            timber.log.Timber.d("BaseActivity onConfigurationChanged portrait_only $requestedOrientation")
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate so the activity is set up in the
        // wanted orientation.
        if (AppUtils.isPortraitOnly(this@BaseActivity)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            timber.log.Timber.d("BaseActivity onCreate portrait_only true $requestedOrientation")
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            timber.log.Timber.d("BaseActivity onCreate portrait_only false $requestedOrientation")
        }
        super.onCreate(savedInstanceState)

        // Reassigned on every activity creation; the same file name is requested each time.
        AppPrefs.sharedPreferences = applicationContext.getSharedPreferences("com.torvavan.greenacres.prefs", MODE_PRIVATE)

        val model = SearchConfigurationModel.getInstance()
        // Writes to the shared SearchConfigurationModel singleton, so the culture follows the
        // device language for all later searches.
        model.setCultureId(AppUtils.getDeviceLanguage())
    }
}
