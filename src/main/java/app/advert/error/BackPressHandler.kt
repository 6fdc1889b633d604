/*
 * Handles a back press on the report success screen by returning the error container to the advert
 * error screen, at most once per callback.
 */
package app.advert.error

import androidx.activity.OnBackPressedCallback
import com.torvavan.greenacres.R
import helpers.AppContextHolder

class BackPressHandler(val fragment: ReportSuccessFragment) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        if (callback.isEnabled) {
            callback.isEnabled = false
            AppContextHolder.replaceFragment(fragment, AdvertErrorFragment::class.java.name, R.id.fragmentContainerViewErrorAdvert)
        }
    }
}
