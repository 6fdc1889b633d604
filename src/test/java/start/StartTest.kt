/*
 * Checks the ways the app starts: what the application sets up on creation, the splash handing
 * over to the main screen, the bottom bar's tabs, web links, push messages and a new push token,
 * and saving the account. Each test builds its own Screen and launches it with or without an
 * intent; Screen follows the activities the app starts, so assertions read the activity and
 * fragment on top. Sign-in and pref values are set before launch, because the app reads them as it
 * starts, and every test ends by forgetting the visitor.
 */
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.torvavan.common.model.search.SearchConfigurationModel
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @After fun forget() = forgetVisitor()

    /**
     * The fragment in the main container; the !! fails when that container holds nothing, and the
     * cast works only on a FragmentActivity.
     */
    private fun Screen.visibleFragment() =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain)!!

    @Test
    fun applicationCreatesBothChannelsAndCountsDaysSinceInstall() {
        // No screen is launched: Robolectric creates the application before the test, which must
        // leave exactly these two channels.
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        assertEquals(
            setOf(app.getString(R.string.notifications_channel_alert_new_advert), app.getString(R.string.notifications_channel_advert_price)),
            channels.toSet()
        )
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).firstInstallTime
        // toDays truncates: an install three days and five hours ago counts as 3.
        assertEquals(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installed), PrefKey.PREFS_DAYS_SINCE_APP_WAS_INSTALLED.getLong())
    }

    @Test
    fun splashOpensTheSearchTabAfterTwoSeconds() {
        val screen = Screen().launch()
        assertTrue(screen.activity is SplashActivity)
        // pause moves the main looper's clock, so the splash's two-second delay runs out without
        // waiting in real time.
        screen.pause(2000)
        assertTrue(screen.activity is MainActivity)
        assertTrue(screen.visibleFragment() is ListingMainFragment)
    }

    @Test
    fun theBarShowsOnTheSearchHidesUnderFiltersAndItsTabsOpenByATap() {
        val screen = Screen().launch()
        screen.pause(2000)
        val bar = (screen.activity as MainActivity).binding.bottomNavigationViewMain
        assertTrue(bar.isShown)
        // Opening the filters hides the bar and back brings it back; each tab is then tapped by
        // its menu item id, and a final back returns the selection to the search tab.
        screen.tap("textViewFilters")
        assertFalse(bar.isShown)
        screen.back()
        assertTrue(bar.isShown)
        for ((item, type) in listOf(
            "action_favorites" to FavoritesMainFragment::class.java,
            "action_alerts" to AlertsViewPagerFragment::class.java,
            "action_account" to AccountMainFragment::class.java,
        )) {
            screen.tap(item)
            assertTrue("${type.simpleName} opens, not ${screen.visibleFragment().javaClass.simpleName}", type.isInstance(screen.visibleFragment()))
        }
        screen.back()
        assertEquals(R.id.action_search, bar.selectedItemId)
    }

    @Test
    fun aFavoritesLinkOpensTheFavoritesTab() {
        // An identity token is stored before launch, so the favorites link is opened for a visitor
        // the app treats as signed in.
        PrefKey.PREFS_TOKEN_IDENTITY.setString("token")
        val screen = Screen().launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/RegisteredVisitor/Favorites")))
        assertTrue(screen.activity is MainActivity)
        assertTrue(screen.visibleFragment() is FavoritesMainFragment)
    }

    @Test
    fun aNewAdvertPushOpensTheAdvert() {
        PrefKey.PREFS_TOKEN_IDENTITY.setString("token")
        val service = Robolectric.buildService(NotificationsService::class.java).create().get()
        // The "gcm.notification" keys are read by RemoteMessage as the notification's channel and
        // title; the remaining keys are the message data, whose first advert id is expected in the
        // opened intent.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.notification.android_channel_id", "NewAdvert")
            putString("gcm.notification.title", "New advert")
            putString("adverts", "A1001,A1002")
            putString("criteria", """{"criteria":"paris-appartements"}""")
            putString("alert", "7")
            putString("creationDate", "20261214")
        }))
        // single() requires that this message posted exactly one notification.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals("A1001", opened.getStringExtra("advertId"))
        val screen = Screen()
        // Screen.launch starts the activity the intent names, so the notification's intent is
        // opened without the splash.
        screen.launch(opened)
        assertTrue(screen.activity is MainActivity)
        assertNotNull((screen.activity as FragmentActivity).supportFragmentManager.findFragmentByTag(AdvertViewPagerFragment::class.simpleName))
    }

    /**
     * Without a channel the bundle carries only data, as the launcher's extras do when the system
     * shows the message itself.
     */
    private fun pushData(channel: String? = null) = Bundle().apply {
        channel?.let { putString("gcm.notification.android_channel_id", it) }
        putString("adverts", "A1001,A1002")
        putString("criteria", """{"criteria":"paris-appartements"}""")
        putString("alert", "7")
        putString("creationDate", "20261214")
    }

    private fun Screen.assertAdvertOpened(id: String) {
        assertTrue(activity is MainActivity)
        assertNotNull((activity as FragmentActivity).supportFragmentManager.findFragmentByTag(AdvertViewPagerFragment::class.simpleName))
        // The advert id must still be on the activity's intent, not only inside the advert
        // fragment.
        assertEquals(id, activity.intent.getStringExtra("advertId"))
    }

    @Test
    fun aNewPushTokenIsStoredThenRegisteredAsADevice() {
        signIn("0612121212")
        // A new token is stored and flagged as new; the next launch registers it as a device with
        // the stub server, and the flag is cleared only after that.
        Robolectric.buildService(NotificationsService::class.java).create().get().onNewToken("new-push-token")
        assertEquals("new-push-token", PrefKey.PREFS_TOKEN_FIREBASE.getString())
        assertEquals(true, PrefKey.PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN.getBoolean())
        val screen = Screen().launch()
        screen.pause(2000)
        screen.waitFor { stubGet("v7.0/visitors/registered/devices").asJsonArray.any { it.asJsonObject.get("pushToken").asString == "new-push-token" } }
        screen.waitFor { PrefKey.PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN.getBoolean() == false }
    }

    @Test
    fun aPriceChangePushOpensTheAdvertFromItsNotificationAndFromTheSplash() {
        signIn("0613131313")
        Robolectric.buildService(NotificationsService::class.java).create().get().onMessageReceived(RemoteMessage(pushData("PriceChanged")))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The price-change channel is checked on the notification posted with id 1.
        assertEquals(app.getString(R.string.notifications_channel_advert_price), manager.getNotification(1).channelId)
        Screen().launch(shadowOf(manager.getNotification(1).contentIntent).savedIntent).assertAdvertOpened("A1001")
        // the system shows a message that comes while the app is away; a tap opens the launcher with the data
        Screen().launch(Intent(app, SplashActivity::class.java).putExtras(pushData().apply { putString("category", "PriceChanged") }))
            .assertAdvertOpened("A1001")
    }

    @Test
    fun aSearchLinkOpensTheDecodedSearch() {
        signIn("0614141414")
        val screen = Screen().launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/recherche?searchQuery=lyon-location")))
        // The link is decoded on the way through the splash, so the test waits for the main
        // activity instead of asserting at once.
        screen.waitFor { screen.activity is MainActivity }
        assertTrue(screen.visibleFragment() is ListingMainFragment)
        val search = SearchConfigurationModel.instance.value!!
        assertEquals("rentals", search.searchConfiguration!!.advertType)
        // Both location ids come from the link's single search query, and the listing may show
        // only rentals.
        assertEquals(listOf("fr-c69123", "fr-c69266"), search.searchConfiguration!!.locationsIds)
        // the listing shows that search's results
        val listing = (screen.visibleFragment() as ListingMainFragment).childFragmentManager
            .findFragmentById(R.id.fragmentContainerViewAdverts) as advert.list.ListingFragment
        screen.waitFor { listing.listState.adverts.isNotEmpty() }
        assertTrue(listing.listState.adverts.all { it.type == "rentals" })
    }

    @Test
    fun theAlertsProfileAndAdvertLinksOpenTheirScreens() {
        signIn("0615151515")
        for ((path, type) in listOf("RegisteredVisitor/Alerts" to AlertsViewPagerFragment::class.java, "RegisteredVisitor/Profile" to AccountMainFragment::class.java)) {
            // A new Screen for each link, so each one starts from the launcher; the path is the
            // failure message.
            val screen = Screen().launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/$path")))
            assertTrue(path, type.isInstance(screen.visibleFragment()))
        }
        // The advert id is taken from the last segment of the link's path.
        Screen().launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/properties/paris/A1001.htm"))).assertAdvertOpened("A1001")
    }

    @Test
    fun theStoreSubscriptionKeepsTheSavedVisitorInThePrefs() {
        account.signInNamed("0616161616")
        val screen = Screen().launch()
        screen.pause(2000)
        screen.tap("action_account")
        screen.tap("buttonPersonalInformations")
        screen.waitFor { screen.textOf(screen.find("textInputEditTextNameAccount")) == "Jeanne" }
        // Only the name is edited; the saved mail must stay as it was, so saving one field keeps
        // the visitor's other values in the prefs.
        screen.type("textInputEditTextNameAccount", "Louise")
        screen.tap("buttonSaveAccount")
        screen.waitFor { PrefKey.PREFS_VISITOR_NAME.getString() == "Louise" }
        assertEquals("jeanne@example.com", PrefKey.PREFS_VISITOR_MAIL.getString())
    }
}
