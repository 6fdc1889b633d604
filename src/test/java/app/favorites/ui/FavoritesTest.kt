/*
 * Robolectric tests that sign in, wait for more than two search results and heart results on the
 * search tab. They then check the favorites tab: its order, its empty state, opening a detail and
 * deleting an entry with confirmation. Each test starts from the same launch in start and forgets
 * the visitor afterwards. Views are found and tapped through Screen by resource name or by text.
 */
package app.favorites.ui

import org.junit.After
import start.forgetVisitor
import advert.detail.AdvertViewPagerFragment
import advert.list.ListingFragment
import com.bratenex.view.index.MainActivity
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screen
import start.signIn
import start.scrollToNext
import start.waitFor

/** A signed-in visitor favorites adverts on the search tab and finds them on the favorites tab. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    @After fun forget() = forgetVisitor()

    private val screen = Screen()
    private val activity get() = screen.activity as MainActivity
    private val listing get() = activity.searchFragment.childFragmentManager.findFragmentById(R.id.fragmentContainerViewAdverts) as ListingFragment
    /**
     * favoritesFragmentLazy.value creates the favorites tab fragment on first use. The list
     * fragment is its child in fragmentContainerViewFavorites.
     */
    private val favorites get() = activity.favoritesFragmentLazy.value.childFragmentManager.findFragmentById(R.id.fragmentContainerViewFavorites) as FavoritesListFragment
    private val favoriteList get() = favorites.binding.recyclerView

    @Before fun start() {
        signIn("0611223344")
        screen.launch()
        screen.pause(2000)
        screen.waitFor { listing.listState.adverts.size > 2 }
    }

    /** Taps the hearts of the first [n] results, each scrolled into view, then opens the favorites tab. */
    private fun favoriteFirst(n: Int) {
        // With n of 0 no heart is tapped and only the tab changes, which is how the empty-state
        // test reaches the favorites tab.
        repeat(n) { row ->
            if (row > 0) screen.scrollToNext("imageButtonFavoriteAdvert")
            screen.tap("imageButtonFavoriteAdvert")
        }
        screen.tap("action_favorites")
    }

    @Test fun heartsOnTheSearchTabListTheAdvertsHereNewestFirst() {
        val hearted = listing.listState.adverts.take(2).map { it.id }
        favoriteFirst(2)
        screen.waitFor { favoriteList.adapter?.itemCount == 2 }
        // Hearted in list order, the favorites come back newest first, so the expected ids are the
        // hearted ones reversed. For example, hearting A then B must give B, A.
        assertEquals(hearted.reversed(), favorites.advertListViewModel.adverts.map { it.id })
    }

    @Test fun noFavoritesShowsTheEmptyStateLeadingToTheSearch() {
        favoriteFirst(0)
        screen.waitFor { favorites.binding.searchInclude.root.isShown }
        // The empty state's button is found by its string, and tapping it must select the search
        // item in the bottom navigation.
        screen.tap(favorites.getString(R.string.je_lance_une_recherche))
        assertEquals(R.id.action_search, activity.binding.bottomNavigationViewMain.selectedItemId)
    }

    @Test fun tappingAFavoriteOpensTheDetail() {
        favoriteFirst(1)
        screen.waitFor { favoriteList.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first favorite's price must open the detail pager, which is registered under
        // the AdvertViewPagerFragment tag.
        screen.tap("textViewPriceItemAdvert")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("AdvertViewPagerFragment") is AdvertViewPagerFragment)
    }

    @Test fun removingAFavoriteAsksThenDropsIt() {
        favoriteFirst(2)
        screen.waitFor { favoriteList.adapter?.itemCount == 2 }
        // Favorites are newest first, so index 0 is the second hearted advert and is the one kept.
        // The bin on the second row removes the first hearted advert.
        val kept = favorites.advertListViewModel.adverts[0]
        screen.scrollToNext("imageButtonBinItemAdvert") // the second favorite
        screen.tap("imageButtonBinItemAdvert")
        screen.tap(favorites.getString(R.string.confirmer))
        // Passes once the confirmed deletion leaves exactly the kept advert in the list.
        screen.waitFor { favorites.advertListViewModel.adverts == listOf(kept) }
    }
}
