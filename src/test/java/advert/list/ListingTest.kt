package advert.list

import com.bratenex.view.index.MainActivity
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screen

/** The search tab as the start opens it (splash, then the device's country), against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ListingTest {
    private val screen = Screen()
    private val main get() = (screen.activity as MainActivity).searchFragment
    private val listing get() = main.childFragmentManager.findFragmentById(R.id.fragmentContainerViewAdverts) as ListingFragment

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) screen.settle(2)
        assertTrue(check())
    }

    @Before fun start() {
        screen.launch()
        screen.pause(2000)
        waitFor { listing.listState.adverts.isNotEmpty() }
    }

    @Test fun resultsFillTheListWithTheCount() {
        val total = listing.listState.totalAdverts!!
        assertEquals(minOf(total, 24), listing.listState.adverts.size)
        assertTrue(main.binding.textViewCountAdverts.text.startsWith("$total"))
    }

    @Test fun hidingAnAdvertDropsItFromTheResults() {
        val advert = listing.listState.adverts[0]
        FavoriteDialogListener(listing, 1, advert, 0).onClick(null, 0)
        assertTrue(advert !in listing.listState.adverts)
    }
}
