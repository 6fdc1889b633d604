package start

import account.AccountMainFragment
import advert.detail.AdvertViewPagerFragment
import advert.list.ListingMainFragment
import alerts.AlertsViewPagerFragment
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.favorites.ui.FavoritesMainFragment
import app.util.AppPrefs.PrefKey
import com.bratenex.BaseApplication
import com.bratenex.utils.NotificationsService
import com.bratenex.view.index.MainActivity
import com.bratenex.view.index.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    private fun Screen.visibleFragment() =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain)!!

    @Test
    fun applicationCreatesBothChannelsAndCountsDaysSinceInstall() {
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        assertEquals(
            setOf(app.getString(R.string.notifications_channel_alert_new_advert), app.getString(R.string.notifications_channel_advert_price)),
            channels.toSet()
        )
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).firstInstallTime
        assertEquals(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installed), PrefKey.PREFS_DAYS_SINCE_APP_WAS_INSTALLED.getLong())
    }

    @Test
    fun splashOpensTheSearchTabAfterTwoSeconds() {
        val screen = Screen().launch()
        assertTrue(screen.activity is SplashActivity)
        screen.pause(2000)
        assertTrue(screen.activity is MainActivity)
        assertTrue(screen.visibleFragment() is ListingMainFragment)
    }

    @Test
    fun bottomBarSwitchesTabsAndBackReturnsToSearch() {
        val screen = Screen()
        screen.launch(Intent(app, MainActivity::class.java))
        val bar = (screen.activity as MainActivity).binding.bottomNavigationViewMain
        for ((item, type) in listOf(
            R.id.action_favorites to FavoritesMainFragment::class.java,
            R.id.action_alerts to AlertsViewPagerFragment::class.java,
            R.id.action_account to AccountMainFragment::class.java,
        )) {
            bar.selectedItemId = item
            screen.settle()
            assertTrue("${type.simpleName} opens, not ${screen.visibleFragment().javaClass.simpleName}", type.isInstance(screen.visibleFragment()))
        }
        screen.back()
        assertEquals(R.id.action_search, (screen.activity as MainActivity).binding.bottomNavigationViewMain.selectedItemId)
    }

    @Test
    fun aFavoritesLinkOpensTheFavoritesTab() {
        PrefKey.PREFS_TOKEN_IDENTITY.setString("token")
        val screen = Screen().launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/RegisteredVisitor/Favorites")))
        assertTrue(screen.activity is MainActivity)
        assertTrue(screen.visibleFragment() is FavoritesMainFragment)
    }

    @Test
    fun aNewAdvertPushOpensTheAdvert() {
        PrefKey.PREFS_TOKEN_IDENTITY.setString("token")
        val service = Robolectric.buildService(NotificationsService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.notification.android_channel_id", "NewAdvert")
            putString("gcm.notification.title", "New advert")
            putString("adverts", "A1001,A1002")
            putString("criteria", """{"criteria":"paris-appartements"}""")
            putString("alert", "7")
            putString("creationDate", "20261214")
        }))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals("A1001", opened.getStringExtra("advertId"))
        val screen = Screen()
        screen.launch(opened)
        assertTrue(screen.activity is MainActivity)
        assertNotNull((screen.activity as FragmentActivity).supportFragmentManager.findFragmentByTag(AdvertViewPagerFragment::class.simpleName))
    }
}
