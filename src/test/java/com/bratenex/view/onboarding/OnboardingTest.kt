/*
 * Drives the onboarding wizard on a Screen and checks what it stores in the process-wide
 * SearchConfigurationModel.instance, which newSearch replaces before each test. Most tests open
 * the wizard from the alerts tab, then open the places picker from its first page; add works only
 * inside that picker, and pickLyon returns to the wizard. The adverts count is read as the leading
 * digits of its label and waited for, because it changes after network answers. Alerts are read
 * back from the stub server through stubGet, and two tests go as far as creating one.
 */
package com.bratenex.view.onboarding

import start.waitFor
import start.tapFirstRow
import org.junit.After
import start.forgetVisitor
import com.bratenex.view.index.MainActivity
import advert.list.ListingMainFragment
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratenex.view.onboarding.filters.PlacesActivity
import app.util.AppPrefs.PrefKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import start.signIn
import start.stubGet
import stubs.server.StubServer
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Screen

/**
 * The onboarding wizard, opened from the alerts tab's "create the alert" (alert mode) or from the
 * welcome screen's "create an account"; its places picker.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @After fun forget() = forgetVisitor()

    /**
     * There is one Screen per test instance, and it keeps its own stack of activities.
     */
    private val screen = Screen()

    private fun waitFor(check: () -> Boolean) = screen.waitFor(check)

    @Before fun newSearch() {
        // Screen.launch resets this holder only when its stack is empty, so setting it here keeps
        // one test's choices from reaching the next.
        SearchConfigurationModel.instance.value = SearchConfigurationModel()
    }

    /**
     * The !! fails the test if the holder has been emptied.
     */
    private val config get() = SearchConfigurationModel.instance.value!!
    /**
     * The cast throws unless the wizard is the activity on top, so read this only while the wizard
     * is shown.
     */
    private val pager get() = (screen.activity as OnboardingActivity).binding.viewPager2Onboarding

    private fun openFromTheAlertsTab() {
        screen.launch()
        screen.pause(2000)
        screen.tap("action_alerts")
        screen.tap("actionButton")
        screen.tap("buttonCreateAlertMenu")
        // settle follows the activity that the tap starts, and the wait ends once the wizard is on
        // top.
        waitFor { screen.activity is OnboardingActivity }
    }

    /**
     * Only the leading digits are kept: "12 adverts" gives "12", and a label that starts with
     * something else gives "".
     */
    private val count get() = (screen.find("textViewAdvertsCountOnboarding") as TextView).text.takeWhile(Char::isDigit).toString()

    /** In the places picker: searches [city] on the backend and adds its first match. */
    private fun add(city: String) {
        screen.type("search_src_text", city)
        // The first row of the results list is taken as the first match.
        screen.tapFirstRow("recyclerViewLocations")
    }

    private fun openThePlacesPicker() {
        screen.tap("textViewFirst")
        waitFor { screen.activity is PlacesActivity }
    }

    private fun pickLyon() {
        openThePlacesPicker()
        add("Lyon")
        screen.tap("buttonValidateOnboardingPlaces")
        waitFor { screen.activity is OnboardingActivity }
    }

    @Test fun thePlacesPickerSetsTheCityAndTheWizardMovesOn() {
        openFromTheAlertsTab()
        pickLyon()
        // The count arrives after the search is sent, so it is waited for rather than read at
        // once.
        waitFor { count == "2" }
        // single() fails unless exactly one place is stored.
        assertEquals("Lyon", SearchConfigurationModel.instance.value!!.searchConfiguration!!.locations.single().label)
        // find throws NoSuchElementException when nothing matches, so this line acts as the check
        // that the project step is shown.
        screen.find("radioButtonRentFiltersProject")
    }

    @Test fun theCountryPickedInThePickersListIsStoredAndAClosedListLeavesThePlacesAtHand() {
        openFromTheAlertsTab()
        screen.tap("rlClickConsumer")
        screen.tap("Belgium (BE)")
        // The stored id is lowercased, so its case does not matter.
        assertEquals("be", config.searchConfiguration!!.countryId!!.lowercase())
        screen.tap("rlClickConsumer")
        screen.back()
        // Opening the picker after the list is closed with back is the check that the places can
        // still be reached.
        openThePlacesPicker()
    }

    @Test fun theSkipSheetClosedUnusedLeavesTheWizardOpenOnTheNextChoice() {
        openFromTheAlertsTab()
        pickLyon()
        screen.tap("textViewSkipOnboarding")
        screen.tap("imageViewCloseNoAdvertsModal")
        screen.tap("radioButtonRentFiltersProject")
        // The wait ends either when the wizard is left or when the count reaches 1, and the next
        // assert tells which of the two happened.
        waitFor { screen.activity !is OnboardingActivity || count == "1" }
        assertTrue(screen.activity is OnboardingActivity)
        // the phone turns with the sheet open: the sheet is made again, and closes
        screen.tap("textViewSkipOnboarding")
        // rotate makes the activity on top again from its saved state, and the sheet must then
        // still close from its own button.
        screen.rotate()
        screen.tap("imageViewCloseNoAdvertsModal")
    }

    @Test fun eachStepStoresItsChoiceAndTheCountFollows() {
        openFromTheAlertsTab()
        pickLyon()
        screen.tap("radioButtonRentFiltersProject")
        waitFor { count == "1" }
        screen.tap("buttonNextOnboarding")
        screen.tap("checkBoxApartmentType")
        screen.tap("buttonNextOnboarding")
        // The typed budget text is stored as the number 1000 in budgetMax.
        screen.type("textInputEditTextMaxBudgetOnboarding", "1000")
        screen.tap("buttonNextOnboarding")
        val model = SearchConfigurationModel.instance.value!!
        assertEquals("rentals", model.searchConfiguration!!.advertType)
        assertTrue(model.habitationTypes!!.appartement)
        assertEquals(1000, model.budgetMax)
        waitFor { count == "1" }
        // find throws if the minimum-surface field is missing, so this checks that the surface
        // page is reached.
        screen.find("textInputEditTextMinSurfaceOnboarding")
    }

    private fun labels() = config.searchConfiguration!!.locations.map { it.label }

    @Test fun thePlacesPickerAddsRemovesAndClearsPlaces() {
        openFromTheAlertsTab()
        openThePlacesPicker()
        add("Lyon")
        // a pick empties the box
        assertEquals("", (screen.find("search_src_text") as TextView).text.toString())
        add("Paris")
        assertEquals(listOf("Lyon", "Paris"), labels())
        (screen.find("recyclerViewPlaces") as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.settle()
        assertEquals(listOf("Paris"), labels())
        // four places show three and "+ 1", which unfolds the list and removes none
        listOf("Nice", "Toulouse", "Bordeaux").forEach(::add)
        // "+ 1" is tapped by its text, and the next assert shows that it removes no place.
        screen.tap("+ 1")
        assertEquals(listOf("Paris", "Nice", "Toulouse", "Bordeaux"), labels())
        // Bordeaux can be found only once the list has unfolded.
        screen.find("Bordeaux")
        screen.tap("textViewClearAllPlaces")
        assertEquals(emptyList<String>(), labels())
    }

    @Test fun theDrawnZoneIsStoredAsARadiusSearchAroundThePlace() {
        openFromTheAlertsTab()
        openThePlacesPicker()
        add("Lyon")
        screen.tap("textViewSearchArea")
        screen.pause(500)
        screen.tap("buttonValidateDrawZone")
        val search = config.searchConfiguration!!
        assertEquals("radius", search.locationMode)
        // the map opens on the chosen place
        assertEquals(45.764, search.radiusRequest!!.latitude!!, 0.001)
        assertTrue(search.radiusRequest!!.radius!! > 0)
        // the locate button centres the zone on where the phone is
        val manager = screen.activity.getSystemService(LocationManager::class.java)
        // The last known GPS fix is set on the shadow LocationManager before the locate button is
        // tapped.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 43.2965; longitude = 5.3698; time = 1 })
        screen.tap("textViewSearchArea")
        screen.pause(500)
        screen.tap("buttonLocation")
        // Screen.tap answers the location request: it grants the permission and delivers the
        // result to the activity.
        screen.tap("Allow")
        screen.pause(500)
        screen.tap("buttonValidateDrawZone")
        // After the second validation the stored latitude follows the phone's location instead of
        // the place.
        assertEquals(43.2965, config.searchConfiguration!!.radiusRequest!!.latitude!!, 0.001)
        screen.tap("buttonValidateOnboardingPlaces")
        waitFor { screen.activity is OnboardingActivity }
    }

    @Test fun theTripTimeSetsAnIsochroneFromTheAddressByItsModeAndMinutes() {
        openFromTheAlertsTab()
        openThePlacesPicker()
        add("Lyon")
        screen.tap("textViewSearchTime")
        screen.tap("editTextAddress")
        screen.type("editTextAddress", "Marseille")
        screen.tapFirstRow("recyclerViewAddress")
        screen.type("editTextTime", "99999999999")  // more minutes than a number holds
        // setText replaces the whole text, so 30 is the value that stays.
        screen.type("editTextTime", "30")
        screen.tap("radioButtonWalk")
        val search = config.searchConfiguration!!
        assertEquals("isochrone", search.locationMode)
        assertEquals("walking", search.isochroneRequest!!.transportationMode)
        // Thirty minutes are stored as seconds: 30 × 60 = 1800.
        assertEquals(1800, search.isochroneRequest!!.travelTime)
        assertEquals(43.3, search.isochroneRequest!!.latitude!!, 0.1) // Marseille, found by Places
        screen.tap("buttonValidateOnboardingPlaces")
        waitFor { screen.activity is OnboardingActivity }
    }

    /**
     * Each element of the stub's alerts array is read as a JSON object.
     */
    private fun alerts() = stubGet("v7.0/visitors/registered/alerts").asJsonArray.map { it.asJsonObject }

    /**
     * The welcome screen's wizard (its path to the sign-in is app.onboarding2.OnboardingSignInTest's):
     * Next holds each step that is not valid, a wrong code is refused, and the alert created after
     * the sign-in carries the configured search, which the app keeps and opens.
     */
    @Test fun nextHoldsInvalidStepsAndTheAlertAfterSignInCarriesTheConfiguredSearch() {
        // an expired session opens the sign-in, whose back leads to the welcome screen
        PrefKey.PREFS_TOKEN_IDENTITY.setString("expired")
        screen.launch()
        screen.pause(2000)
        screen.pause(1600)
        screen.tap("textViewBackRegister")
        screen.tap("buttonRegister")
        waitFor { screen.activity is OnboardingActivity }
        // This path does not set isFromAlert, unlike the path from the alerts tab.
        assertFalse(screen.activity.intent.getBooleanExtra("isFromAlert", false))
        screen.pause(500) // Next is enabled half a second after the wizard opens
        screen.tap("buttonNextOnboarding") // Next checks each step: no place yet
        // With no place picked, Next leaves the pager on page 0.
        assertEquals(0, pager.currentItem)
        pickLyon()
        repeat(3) { screen.tap("buttonNextOnboarding") } // project, type and budget, to the surface page
        screen.type("textInputEditTextMinSurfaceOnboarding", "50")
        // The minimum surface is stored as soon as it is typed, before Next is tapped.
        assertEquals(50, config.surfaceMin)
        screen.tap("buttonNextOnboarding")
        // The alert page is recorded so that the later pages are checked relative to it.
        val alertPage = pager.currentItem
        screen.tap("buttonNextOnboarding") // mail alerts need an address
        assertEquals(alertPage, pager.currentItem)
        screen.type("textInputEditTextEmailAlert", "me@example.com")
        screen.tap("buttonNextOnboarding")
        screen.tap("buttonNextOnboarding") // no phone yet
        assertEquals(alertPage + 1, pager.currentItem)
        screen.type("textInputEditTextPhoneOnboarding", "0611223344")
        screen.tap("buttonNextOnboarding")
        waitFor { pager.currentItem == alertPage + 2 }
        screen.tap("checkBoxCode")
        // The stub keeps the code under the number in +33 form, which is 0611223344 with its
        // leading 0 dropped.
        val code = StubServer.start().lastSmsCode("+33611223344")!!
        // This picks a code that is always wrong: 1111 if the real code is 0000, and 0000
        // otherwise.
        screen.type("pinViewOnboardingCode", if (code == "0000") "1111" else "0000")
        // A refused code empties the pin view, which is what the wait looks for.
        waitFor { (screen.find("pinViewOnboardingCode") as TextView).text.isNullOrEmpty() }
        // No identity token is held after the refused code, not even the expired one set at the
        // start.
        assertNull(PrefKey.PREFS_TOKEN_IDENTITY.getString())
        screen.type("pinViewOnboardingCode", code)
        // signed in, the device, the mail and the alert are sent; the wizard closes a moment after its message
        val signedIn = screen.activity.getString(R.string.connexion_réussie)
        // The wait looks for any visible TextView showing the sign-in success text.
        waitFor { screen.views().any { (it as? TextView)?.text?.toString() == signedIn } }
        screen.pause(2500)
        // the wizard's end opens the search, its bar shown
        waitFor { screen.activity is MainActivity }
        // The main activity's container must hold the listing fragment.
        assertTrue((screen.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain) is ListingMainFragment)
        screen.find("action_search")
        assertEquals(listOf("Lyon"), labels())
        assertEquals(50, config.surfaceMin)
        // single() fails unless exactly one alert was created.
        val alert = alerts().single()
        assertEquals(listOf("fr-c69123"), alert.getAsJsonObject("propertySearch").getAsJsonObject("searchConfiguration")
            .getAsJsonArray("locationsIds").map { it.asString })
        // The stored alert's surfaceMin must be 50, as typed on the surface page.
        assertEquals(50, alert.getAsJsonObject("propertySearch").get("surfaceMin").asInt)
    }

    @Test fun inAlertModeTheAlertStepCreatesTheAlertAndEndsTheWizard() {
        // The visitor is signed in first, so no code step comes before the alert is created.
        signIn("0622334455")
        openFromTheAlertsTab()
        pickLyon()
        repeat(5) { screen.tap("buttonNextOnboarding") }
        screen.type("textInputEditTextEmailAlert", "me@example.com")
        screen.tap("buttonNextOnboarding")
        // The wizard ends straight after the alert step by opening the main activity.
        waitFor { screen.activity is MainActivity }
        assertEquals(listOf("fr-c69123"), alerts().single().getAsJsonObject("propertySearch").getAsJsonObject("searchConfiguration")
            .getAsJsonArray("locationsIds").map { it.asString })
    }
}
