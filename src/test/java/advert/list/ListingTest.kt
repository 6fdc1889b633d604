/*
 * Tests the search results list opened at the start of a signed-in session, against the stub
 * backend. The setup signs in, launches the app and waits until the listing holds adverts. Getters
 * then reach the search fragment, its listing child and the recycler view anew on each access.
 * Tests cover the count and cards, paging by scroll, empty and rejected searches, error screens
 * and their retry, sorting, opening and hiding an advert, and saving an alert. Each reads results
 * from the listing state or from the stub backend.
 */
package advert.list

import org.junit.After
import start.forgetVisitor
import advert.detail.AdvertViewPagerFragment
import com.bratenex.view.index.MainActivity
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.SearchConfiguration
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screen
import start.signIn
import start.stubGet
import start.waitFor
import stubs.server.StubServer

/** The search tab as the start opens it (splash, then the device's country), against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ListingTest {
    @After fun forget() = forgetVisitor()

    private val screen = Screen()
    /**
     * Getters rather than fields, so each access follows the current activity and fragments, e.g.
     * after a rotation.
     */
    private val main get() = (screen.activity as MainActivity).searchFragment
    private val listing get() = main.childFragmentManager.findFragmentById(R.id.fragmentContainerViewAdverts) as ListingFragment
    private val list get() = listing.binding.recyclerViewAdverts

    @Before fun start() {
        signIn("0633445566")
        screen.launch()
        screen.pause(2000)
        // The first results arrive asynchronously after launch; tests start only once some are
        // listed.
        screen.waitFor { listing.listState.adverts.isNotEmpty() }
    }

    @Test fun resultsFillTheListWithTheCount() {
        val total = listing.listState.totalAdverts
        // The first page holds at most 24 adverts, and the count text starts with the total.
        assertEquals(minOf(total, 24), listing.listState.adverts.size)
        assertTrue(main.binding.textViewCountAdverts.text.startsWith("$total"))
        // a card shows its advert's surface, then its rooms
        val advert = listing.listState.adverts[0]
        val card = list.findViewHolderForAdapterPosition(1)!!.itemView // after the header
        fun shown(id: Int) = card.findViewById<android.widget.TextView>(id).text.toString()
        // Characteristic type 0 gives the first feature, followed by " m²" after a non-breaking
        // space that is normalised before comparing; type 1's value must begin the second feature
        // line.
        val surface = advert.characteristics!!.first { it.type == 0 }.value
        assertEquals("$surface m²", shown(R.id.textViewItemAdvertFeatureFirst).replace('\u00a0', ' '))
        assertTrue(shown(R.id.textViewItemAdvertFeature).startsWith(advert.characteristics!!.first { it.type == 1 }.value + " "))
    }

    /**
     * The page number of the current search; it rises as more results load.
     */
    private val page get() = SearchConfigurationModel.instance.value!!.searchConfiguration!!.pageNumber

    /** Scrolls the list to its last row, as a fling to the bottom does. */
    private fun scrollToBottom() = screen.scroll("recyclerViewAdverts", 1000)

    @Test fun theBottomOfTheListLoadsTheNextPagesUntilAllResultsAreListed() {
        val total = listing.listState.totalAdverts
        // Needs over 48 results: the first scroll loads page 2 for 48 adverts, and the second
        // loads page 3 holding the rest, so the stub must have between 49 and 72 results with 24
        // per page.
        assertTrue("$total", total > 48)
        scrollToBottom()
        screen.waitFor { listing.listState.adverts.size == 48 }
        assertEquals(2, page)
        scrollToBottom()
        screen.waitFor { listing.listState.adverts.size == total }
        assertEquals(3, page)
        // A scroll once all results are listed must start no load and leave the page at 3; the
        // distinct-id count shows no advert was listed twice.
        scrollToBottom()
        assertFalse(listing.isLoadingMore)
        assertEquals(3, page)
        assertEquals(total, listing.listState.adverts.map { it.id }.distinct().size)
    }

    @Test fun aSearchMatchingNothingShowsTheEmptyScreen() {
        screen.tap("textViewFilters")
        screen.tap("buttonBudgetFilters")
        // The test expects no advert under a 1000 maximum budget, so the search comes back empty.
        screen.type("textInputEditTextMaxBudget", "1000")
        screen.back()
        screen.tap("actionButton")
        screen.waitFor { listing.binding.layoutErrorListing.root.isShown }
        assertTrue(listing.listState.adverts.isEmpty())
        // Both the error text and the count label must use their no-result strings.
        assertEquals(screen.activity.getString(R.string.il_y_a_pas_de_biens_correspondant_à_vos_critères_pour_le_moment),
            listing.binding.layoutErrorListing.textViewError.text.toString())
        assertEquals(screen.activity.getString(R.string.aucun_résultat), main.binding.textViewCountAdverts.text.toString())
    }

    @Test fun aSearchTheBackendRejectsClearsTheResultsAndShowsTheNoResultsScreen() {
        // a radius search that lost its centre and extent, which the backend answers with a 400
        SearchConfigurationModel.instance.value = SearchConfigurationModel(searchConfiguration = SearchConfiguration(locationMode = "radius"))
        // Setting the shared search configuration starts a new search; the rejected one must empty
        // the list, zero the total and offer a button to change the search.
        screen.waitFor { listing.binding.layoutErrorListing.root.isShown }
        assertTrue(listing.listState.adverts.isEmpty())
        assertEquals(0, listing.listState.totalAdverts)
        assertEquals(screen.activity.getString(R.string.modifier_ma_recherche), listing.binding.layoutErrorListing.buttonError.text.toString())
    }

    /**
     * A new search (from the sort sheet) during an [outage] of the backend shows the error screen
     * titled [title]; once the backend is back, its retry button lists the results again.
     */
    private fun outageShowsItsScreenAndRetryListsTheResults(title: Int, outage: StubServer.(Boolean) -> Unit) {
        val error = listing.binding.layoutErrorListing
        // The backend is cut before a new search is started from the sort sheet, so that search
        // fails and the error layout replaces the list.
        StubServer.start().outage(true)
        screen.tap("textViewSortBy")
        screen.tap("radioButtonTwo")
        screen.waitFor { error.root.isShown }
        assertEquals(screen.activity.getString(title), error.textViewErrorTitle.text.toString())
        assertTrue(listing.listState.adverts.isEmpty())
        // The backend is restored before retry, so the retried search lists results and hides the
        // error layout.
        StubServer.start().outage(false)
        screen.tap("buttonError")
        screen.waitFor { listing.listState.adverts.isNotEmpty() }
        assertFalse(error.root.isShown)
    }

    @Test fun offlineTheConnectionScreenShowsAndItsRetryListsTheResults() =
        outageShowsItsScreenAndRetryListsTheResults(R.string.oups_problème_de_connexion) { reachable(!it) }

    @Test fun duringAMaintenanceTheMaintenanceScreenShowsAndItsRetryListsTheResults() =
        outageShowsItsScreenAndRetryListsTheResults(R.string.à_très_vite) { failWith(if (it) 503 else 0) }

    @Test fun aServerErrorShowsTheErrorScreenAndItsRetryListsTheResults() =
        outageShowsItsScreenAndRetryListsTheResults(R.string.oups_une_erreur_est_survenue) { failWith(if (it) 500 else 0) }

    @Test fun sortSheetSetsTheOrderAndReloads() {
        screen.tap("textViewSortBy")
        screen.tap("radioButtonTwo")
        // The list is waited on until each price is at most the next one, a missing price counting
        // as 0.
        assertEquals("price_i", SearchConfigurationModel.instance.value!!.searchConfiguration!!.sortOrder)
        screen.waitFor { listing.listState.adverts.zipWithNext().all { (a, b) -> (a.price ?: 0) <= (b.price ?: 0) } }
        // the phone turns with the sheet open: the sheet is made again, and the app goes on
        screen.tap("textViewSortBy")
        screen.rotate()
        screen.find("textViewSortBy")
    }

    @Test fun tappingAnAdvertOpensTheDetailAtItsPosition() {
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.settle()
        // The detail pager is looked up by tag in the activity's manager and must be added.
        val pager = (screen.activity as MainActivity).supportFragmentManager.findFragmentByTag("AdvertViewPagerFragment")
        assertTrue(pager is AdvertViewPagerFragment && pager.isAdded)
    }

    @Test fun hidingAnAdvertAsksThenDropsItFromTheResultsAndTheNextSearches() {
        val advert = listing.listState.adverts[0]
        val total = listing.listState.totalAdverts
        // Hiding asks for confirmation; once confirmed the advert leaves the list at once, before
        // the backend records it among the visitor's hidden adverts.
        screen.tap("imageButtonDeleteAdvert")
        screen.tap(screen.activity.getString(R.string.supprimer))
        assertTrue(advert !in listing.listState.adverts)
        screen.waitFor { stubGet("v7.0/visitors/registered/deletedAdvert").asJsonArray.any { it.asString == advert.id } }
        // a new search (another order) leaves it out of its results and its count
        screen.tap("textViewSortBy")
        screen.tap("radioButtonTwo")
        // Waits for a fresh first page of 24 sorted by price; the total must then be one less and
        // the hidden advert absent.
        screen.waitFor { page == 1 && listing.listState.adverts.size == 24 && listing.listState.adverts.zipWithNext().all { (a, b) -> (a.price ?: 0) <= (b.price ?: 0) } }
        assertEquals(total - 1, listing.listState.totalAdverts)
        assertTrue(listing.listState.adverts.none { it.id == advert.id })
    }

    @Test fun theAlertSheetSavesANewMailThenAnAlertOfTheCurrentSearch() {
        // Waits until the backend holds this visitor's single device before starting.
        screen.waitFor { stubGet("v7.0/visitors/registered/devices").asJsonArray.size() == 1 }
        screen.tap("textViewSortBy")
        screen.tap("radioButtonSix")
        screen.tap("textViewSearchListing")
        // The mail box is tapped only when unchecked, since tapping a checked box would turn it
        // off.
        if (!main.binding.layoutBottomSheetAlert.layoutAlert.checkBoxEmailAlert.isChecked) screen.tap("checkBoxEmailAlert")
        screen.type("textInputEditTextEmailAlert", "me@example.com")
        screen.tap("buttonSaveAlert")
        screen.waitFor { stubGet("v7.0/visitors/registered/alerts").asJsonArray.size() == 1 }
        assertEquals("me@example.com", stubGet("v7.0/visitors/registered").asJsonObject.get("email").asString)
        val alert = stubGet("v7.0/visitors/registered/alerts").asJsonArray[0].asJsonObject
        // The saved alert must carry the sort order set by the sixth option, date_d.
        assertEquals("date_d", alert.getAsJsonObject("propertySearch").getAsJsonObject("searchConfiguration").get("sortOrder").asString)
        // the search tab comes back: the mail's answer isn't taken again for a second alert, nor an error told
        screen.tap("action_favorites")
        screen.tap("action_search")
        screen.pause(1000)
        // After coming back to the tab there must still be one alert and no snackbar anywhere on
        // screen.
        assertEquals(1, stubGet("v7.0/visitors/registered/alerts").asJsonArray.size())
        assertTrue(screen.views().none { screen.idOf(it) == "snackbar_text" })
    }
}
