/*
 * Test helper that drives the app from launch to an advert's detail page. It gets there either by
 * tapping a search result or by delivering a new-advert push and following its notification. It
 * finds fragments by walking every fragment manager and reads the current page through the view
 * pager's adapter ids. It polls with waitFor between steps. Callers start with open or openPushed,
 * then use view and tap on the page that comes back.
 */
package advert.detail

import advert.list.AdvertListAdapter
import advert.list.ListingFragment
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import android.os.Bundle
import com.bratenex.utils.NotificationsService
import com.google.firebase.messaging.RemoteMessage
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.util.AppPrefs.PrefKey
import com.bratenex.view.index.MainActivity
import com.torvavan.greenacres.R
import org.junit.Assert.assertTrue
import start.Screen

/** The advert detail reached from the start: the search tab's results, then an advert's card tapped. */
class Detail(val screen: Screen = Screen()) {
    val listing get() = (screen.activity as MainActivity).searchFragment.childFragmentManager
        .findFragmentById(R.id.fragmentContainerViewAdverts) as ListingFragment
    val pager get() = fragment<AdvertViewPagerFragment>()!!
    val viewPager: ViewPager get() = pager.requireView().findViewById(R.id.viewPager)

    /** The advert page on screen. */
    val page: AdvertFragment get() {
        // The adapter's id list is indexed by the pager's current item. The page is the
        // AdvertFragment whose advertId argument matches that id, and first throws if no such
        // fragment exists yet.
        val id = (viewPager.adapter as AdvertPagerAdapter).advertIds[viewPager.currentItem]
        return pager.childFragmentManager.fragments.filterIsInstance<AdvertFragment>().first { it.requireArguments().getString("advertId") == id }
    }

    /** The shown fragment of type [T], at any depth. */
    inline fun <reified T : Fragment> fragment(): T? = fragments().filterIsInstance<T>().lastOrNull()

    /**
     * Returns added fragments that are not being removed, each followed by its children,
     * recursively through child managers. fragment() takes the last match in this order.
     */
    fun fragments(fm: FragmentManager = (screen.activity as FragmentActivity).supportFragmentManager): List<Fragment> =
        fm.fragments.filter { it.isAdded && !it.isRemoving }.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The message of the dialog last shown. */
    fun dialogMessage(): String = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, letting the screen settle between tries, and an exception
        // from the check counts as false. The final assert runs the check once more, so a timeout
        // fails with that check's exception or with a false result.
        while (!runCatching(check).getOrDefault(false) && System.currentTimeMillis() < end) screen.settle(2)
        assertTrue(check())
    }

    /** Launches the app and taps the card of the advert [id] (the first result when null), as the list does. */
    fun open(id: String? = null): AdvertFragment {
        screen.launch()
        screen.pause(2000)
        waitFor { listing.listState.adverts.isNotEmpty() }
        // A null id picks index 0. An id missing from the results gives -1, which the next assert
        // rejects.
        val index = id?.let { listing.listState.adverts.indexOfFirst { a -> a.id == it } } ?: 0
        assertTrue("$id is in the results", index >= 0)
        val recycler = listing.requireView().findViewById<RecyclerView>(R.id.recyclerViewAdverts)
        val adapter = recycler.adapter as AdvertListAdapter
        // Adapter positions and advert indices differ by the header rows, so the row is found by
        // mapping each position from headerCount on through toAdvertIndex minus headerCount.
        // Position 2 is passed over whenever shouldShowHeader is true.
        val position = (adapter.headerCount until adapter.itemCount).first { p ->
            !(adapter.shouldShowHeader() && p == 2) && adapter.toAdvertIndex(p) - adapter.headerCount == index
        }
        // Scrolling first gives the row a view holder, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        recycler.scrollToPosition(position)
        screen.settle()
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        screen.settle()
        waitFor { page.advert != null }
        return page
    }

    /** Opens the advert [id] from a new-advert push, as a tap on the notification does. */
    fun openPushed(id: String): AdvertFragment {
        // Makes sure an identity token is stored, keeping any token that already exists.
        PrefKey.PREFS_TOKEN_IDENTITY.setString(PrefKey.PREFS_TOKEN_IDENTITY.getString() ?: "token")
        // Builds the push as a bundle on the NewAdvert channel carrying the advert id, and hands
        // it straight to a freshly created service's onMessageReceived.
        Robolectric.buildService(NotificationsService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.notification.android_channel_id", "NewAdvert")
            putString("gcm.notification.title", "New advert")
            putString("adverts", id)
            putString("criteria", """{"criteria":"$id"}""")
            putString("alert", "1")
            putString("creationDate", "20261214")
        }))
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The notification the service just posted is the last one. The Intent saved in its
        // content intent then relaunches the screen, as a tap on it would.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        screen.launch(shadowOf(posted.contentIntent).savedIntent)
        waitFor { page.advert != null }
        return page
    }

    /** A view of the advert page on screen, its child pages included. */
    fun <T : View> view(id: Int): T = page.requireView().findViewById(id)

    /**
     * Taps a view of the current page and then lets the screen settle, so the click's effects are
     * in place before the next step.
     */
    fun tap(id: Int) {
        view<View>(id).performClick()
        screen.settle()
    }}
