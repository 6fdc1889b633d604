package advert.list

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ListingFragmentTest {
    private lateinit var activity: FragmentActivity
    private lateinit var main: ListingMainFragment

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue(check())
    }

    private val listing get() = main.childFragmentManager.findFragmentById(R.id.fragmentContainerViewAdverts) as ListingFragment

    @Before fun start() {
        StubServer.start()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        activity.setContentView(FrameLayout(activity).apply { id = R.id.fragmentContainerViewMain })
        main = ListingMainFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.fragmentContainerViewMain, main).commitNow()
        waitFor { listing.listState.adverts.size == 24 }
    }

    @Test fun resultsFillTheListWithTheCount() {
        assertEquals(30, listing.listState.totalAdverts)
        assertTrue(main.binding.textViewCountAdverts.text.startsWith("30"))
    }

    @Test fun scrollingToTheBottomLoadsTheNextPage() {
        val list = listing.binding.recyclerViewAdverts
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        listing.scrollListener.onScrolled(list, 0, 1)
        waitFor { listing.listState.adverts.size == 30 && !listing.isLoadingMore }
    }

    @Test fun sortSheetSetsTheOrderAndReloads() {
        activity.findViewById<android.view.View>(R.id.textViewSortBy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = listing.childFragmentManager.fragments.filterIsInstance<FilterBottomSheetFragment>().single()
        sheet.requireView().findViewById<android.view.View>(R.id.radioButtonTwo).performClick()
        assertEquals("price_i", SearchConfigurationModel.instance.value!!.searchConfiguration!!.sortOrder)
        waitFor { listing.listState.adverts.size == 24 && listing.listState.adverts.zipWithNext().all { (a, b) -> (a.price ?: 0) <= (b.price ?: 0) } }
    }

    @Test fun tappingAnAdvertOpensTheDetailPager() {
        val list = listing.binding.recyclerViewAdverts
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("AdvertViewPagerFragment") != null)
    }

    @Test fun hidingAnAdvertDropsItFromTheResults() {
        val advert = listing.listState.adverts[0]
        FavoriteDialogListener(listing, 1, advert, 0).onClick(null, 0)
        assertTrue(advert !in listing.listState.adverts)
    }

    @Test fun heartAddsTheAdvertToTheFavorites() {
        val advert = listing.listState.adverts[0]
        listing.addFavorite(advert, null, null)
        val favorites = androidx.lifecycle.ViewModelProvider(activity)[viewmodel.AdvertListViewModel2::class.java].adverts
        assertTrue(advert in favorites)
    }
}
