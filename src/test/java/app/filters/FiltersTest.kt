/*
 * Checks the filters screen from the search tab against the stub backend. Each test changes one
 * sub-screen, waits for the count on the action button to move away from the unfiltered total,
 * then applies the filters. applyAndCheck() compares the listing the apply produced with that
 * count and runs a predicate over the loaded adverts. The setup replaces the shared
 * SearchConfigurationModel, so one test's filters do not leak into the next, and it waits for a
 * first listing before opening the filters.
 */
package app.filters

import start.waitFor
import start.tapFirstRow
import advert.list.ListingFragment
import com.bratenex.view.index.MainActivity
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screen

/** The filters screen from the search tab: each sub-screen narrows the count, and applying it narrows the results. */
@RunWith(RobolectricTestRunner::class)
class FiltersTest {
    private val screen = Screen()
    /**
     * The ListingFragment is read from the search fragment's child manager on each use, so the
     * getter keeps up with the fragment currently in the container.
     */
    private val listing get() = (screen.activity as MainActivity).searchFragment.childFragmentManager
        .findFragmentById(R.id.fragmentContainerViewAdverts) as ListingFragment
    /**
     * takeWhile keeps only the leading digits, so a label such as "12 results" reads 12; a label
     * with no leading digits gives an empty string, on which toInt throws.
     */
    private val count get() = screen.find("actionButton").let { (it as android.widget.TextView).text.takeWhile(Char::isDigit).toString().toInt() }

    /** The French sales of the stub's seed: the default search's count. */
    private val all = 51

    private fun waitFor(check: () -> Boolean) = screen.waitFor(check)

    @Before fun openFilters() {
        SearchConfigurationModel.instance.value = SearchConfigurationModel() // a new process's search
        screen.launch()
        // The fixed pause lets the first load start; the wait then needs at least one advert in
        // the list state.
        screen.pause(2000)
        waitFor { listing.listState.adverts.isNotEmpty() }
        screen.tap("textViewFilters")
        // A count equal to all shows that the filters opened on the default search before any
        // change is made.
        waitFor { count == all }
    }

    /** Applies the filters: the results are those the backend finds, as many as the button said. */
    private fun applyAndCheck(matches: (Advert) -> Boolean) {
        val shown = count
        // The count must have narrowed without reaching zero; 0 and the full 51 both fail, and the
        // count becomes the assertion's message.
        assertTrue("$shown", shown in 1 until all)
        screen.tap("actionButton")
        // the first page holds 24 of them
        waitFor { listing.listState.totalAdverts == shown && listing.listState.adverts.size == minOf(shown, 24) }
        // Only the loaded page is checked: the predicate runs over at most 24 adverts, however
        // many the total is.
        assertTrue(listing.listState.adverts.all(matches))
    }

    private fun pick(button: String, vararg taps: String) {
        screen.tap(button)
        taps.forEach { screen.tap(it) }
    }

    @Test fun budgetKeepsAdvertsWithinIt() {
        screen.tap("buttonBudgetFilters")
        screen.type("textInputEditTextMaxBudget", "300000")
        // Back leaves the budget sub-screen for the filter list, where the action button shows the
        // count.
        screen.back()
        waitFor { count < all }
        applyAndCheck { it.price!! <= 300000 }
    }

    @Test fun projectRentSearchesRentals() {
        pick("buttonProjectFilters", "radioButtonRentFiltersProject")
        assertFalse((screen.find("radioButtonBuyFiltersProject") as android.widget.RadioButton).isChecked)
        screen.back()
        // Rentals need not be fewer than the sales total, so the wait only asks the count to
        // change.
        waitFor { count != all }
        applyAndCheck { it.type == "rentals" }
    }

    @Test fun homeTypeKeepsHouses() {
        pick("buttonTypeFilters", "checkBoxHouseType")
        screen.back()
        waitFor { count < all }
        applyAndCheck { it.propertyType == 3 }
    }

    @Test fun surfaceKeepsLargerHomes() {
        screen.tap("buttonSurfaceRoomsFilters")
        // a second tap unticks a rooms or a bedrooms box: no limit, the count comes back
        listOf("checkBoxRooms2", "checkBoxBedrooms2").forEach { box ->
            screen.tap(box)
            // Each box is ticked and then unticked, and the count must fall and then come back to
            // all before the surface is typed.
            waitFor { count < all }
            screen.tap(box)
            waitFor { count == all }
        }
        screen.type("textInputEditTextMinSurfaceFilters", "100")
        // the toolbar's back arrow returns to the list, whose button sums the surface up
        screen.tap("Navigate up")
        assertTrue(screen.textOf(screen.find("buttonSurfaceRoomsFilters"))!!.contains("100"))
        waitFor { count < all }
        // first() throws when an advert has no characteristic of that type, so such an advert
        // fails the check instead of being skipped.
        applyAndCheck { a -> a.characteristics!!.first { it.type == 0 }.value!!.toInt() >= 100 }
    }

    @Test fun landSurfaceKeepsLargerPlots() {
        screen.tap("buttonSurfaceRoomsFilters")
        screen.type("textInputEditTextMinLandFilters", "1000")
        screen.back()
        waitFor { count < all }
        applyAndCheck { a -> a.characteristics!!.first { it.type == 9 }.value!!.toDouble() >= 1000 }
    }

    @Test fun criteriaElevatorKeepsBuildingsWithOne() {
        pick("buttonCriteriaFilters", "checkBoxCriteriaElevator")
        screen.back()
        waitFor { count < all }
        applyAndCheck { a -> a.characteristics!!.any { it.type == 22 } }
    }

    @Test fun placesKeepTheChosenCity() {
        screen.tap("buttonAreaFilters")
        val places = listOf("Nice", "Toulouse", "Bordeaux", "Lyon")
        places.forEach {
            screen.type("search_src_text", it)
            screen.tapFirstRow("recyclerViewLocations")
        }
        // four places show three and "+ 1", which unfolds the list and removes none; a tap on a place removes it,
        // so the results are Lyon's
        screen.tap("+ 1")
        // find on each name shows that the unfolded list displays all four places.
        places.forEach { screen.find(it) }
        // dropLast(1) spares Lyon, the last one added, so it is left as the only place.
        places.dropLast(1).forEach { screen.tap(it) }
        waitFor { count < all }
        applyAndCheck { it.location!!.startsWith("Lyon") }
    }

    @Test fun resetClearsTheFiltersButKeepsThePlaceAndTheCountComesBack() {
        screen.tap("buttonAreaFilters")
        screen.type("search_src_text", "Bordeaux")
        screen.tapFirstRow("recyclerViewLocations")
        waitFor { count < all }
        // This is the count with only Bordeaux chosen; the reset has to bring the count back to
        // exactly this value, which shows the place survived it.
        val place = count
        screen.back()
        pick("buttonTypeFilters", "checkBoxHouseType")
        screen.back()
        pick("buttonCriteriaFilters", "checkBoxCriteriaPrice")
        screen.back()
        waitFor { count < place }
        screen.tap("textViewResetFilters")
        waitFor { count == place }
        screen.tap("buttonCriteriaFilters")
        assertFalse((screen.find("checkBoxCriteriaPrice") as android.widget.CheckBox).isChecked)
        // The != true comparison accepts both a null and a false house flag after the reset.
        assertTrue(SearchConfigurationModel.instance.value!!.habitationTypes?.house != true)
    }

    @Test fun drawZoneKeepsAdvertsAroundTheCentre() {
        screen.tap("buttonAreaFilters")
        screen.tap("imageViewTargetComponent")
        screen.pause(500)
        screen.tap("buttonValidateDrawZone")
        waitFor { count < all }
        // the map opens on its default centre (Paris) with 5 km around it
        applyAndCheck { it.location!!.startsWith("Paris") }
    }

    @Test fun tripTimeKeepsAdvertsWithinReach() {
        screen.tap("buttonAreaFilters")
        screen.type("search_src_text", "Lyon")
        screen.tapFirstRow("recyclerViewLocations")
        screen.tap("textViewSearchTime")
        screen.tap("editTextAddress")
        screen.type("editTextAddress", "Marseille")
        screen.tapFirstRow("recyclerViewAddress")
        // The oversized value is typed first; the field then takes 30, and the count must still
        // fall within range.
        screen.type("editTextTime", "99999999999")  // more minutes than a number holds
        screen.type("editTextTime", "30")
        waitFor { count in 1 until all }
        applyAndCheck { it.location!!.startsWith("Marseille") || it.location!!.startsWith("Aix") }
    }

    /**
     * Views are matched by resource id name across the whole screen, so duplicates are counted
     * rather than only the first one being found.
     */
    private fun shown(id: String) = screen.views().filter { screen.idOf(it) == id }

    @Test fun reopenedFiltersListOneSetThatResetsAndBackClosesOntoTheNewCount() {
        val plain = screen.textOf(screen.find("buttonTypeFilters"))
        screen.tap("actionButton")
        screen.tap("textViewFilters")
        screen.back()
        screen.tap("textViewFilters")
        pick("buttonTypeFilters", "checkBoxHouseType")
        screen.back()
        // After the filters are applied, reopened, closed and reopened, a single type button
        // shows, so the filter lists were not stacked.
        assertEquals(1, shown("buttonTypeFilters").size)
        screen.tap("textViewResetFilters")
        assertEquals(plain, screen.textOf(screen.find("buttonTypeFilters")))
        pick("buttonTypeFilters", "checkBoxHouseType")
        screen.back()
        waitFor { count < all }
        val houses = count
        // The last back closes the filters onto the listing, which must then total the houses
        // count with no type button left on screen.
        screen.back()
        waitFor { listing.listState.totalAdverts == houses }
        assertTrue(shown("buttonTypeFilters").isEmpty())
    }
}
