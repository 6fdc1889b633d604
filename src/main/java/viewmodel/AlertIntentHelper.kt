package viewmodel

import android.content.Context
import android.content.Intent
import helpers.AppContextHolder
import android.os.Bundle
import androidx.lifecycle.ViewModel
import advert.detail.AdvertViewPagerFragment
import com.bratenex.view.index.MainActivity

class AlertIntentHelper: ViewModel() {
    /**
     * build an alert notification intent
     *
     * @return intent
     */
    fun buildAlertIntent(
        context: Context,
        advertId: String,
        criteria: String,
        alertId: Int,
        creationDate: Int
    ): Intent {
        // These keys are read back by the receiving screen, so they must keep matching its names.
        val bundle = Bundle()
        bundle.putString("advertId", advertId)
        bundle.putString("criteria", criteria)
        bundle.putInt("alertId", alertId)
        bundle.putInt("creationDate", creationDate)

        // Marks the launch as coming from a push notification rather than normal navigation.
        bundle.putBoolean("isPush", true)

        val intent = Intent(context, MainActivity::class.java)
        // MainActivity picks the fragment to show from this simple class name.
        intent.putExtra("fragment", AdvertViewPagerFragment::class.simpleName)
        intent.putExtras(bundle)

        return intent
    }

    /** The default start of the app: the main screen. */
    fun newIntent(): Intent? = Intent(AppContextHolder.context, MainActivity::class.java)
}
