package com.bratenex.view.onboarding

import org.junit.After
import start.forgetVisitor
import com.bratenex.view.index.MainActivity
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratenex.view.onboarding.filters.PlacesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screen

/** The onboarding wizard, opened from the alerts tab's "create the alert". */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @After fun forget() = forgetVisitor()

    private val screen = Screen()

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) screen.settle(2)
        assertTrue(screen.describe(), check())
    }

    @Before fun openFromTheAlertsTab() {
        SearchConfigurationModel.instance.value = SearchConfigurationModel()
        screen.launch()
        screen.pause(2000)
        (screen.activity as MainActivity).binding.bottomNavigationViewMain.selectedItemId = R.id.action_alerts
        screen.settle()
        screen.tap("actionButton")
        screen.tap("buttonCreateAlertMenu")
        waitFor { screen.activity is OnboardingActivity }
    }

    private val count get() = (screen.find("textViewAdvertsCountOnboarding") as TextView).text.takeWhile(Char::isDigit).toString()

    private fun pickLyon() {
        screen.tap("textViewFirst")
        waitFor { screen.activity is PlacesActivity }
        screen.type("search_src_text", "Lyon")
        val found = screen.find("recyclerViewLocations") as RecyclerView
        waitFor { (found.adapter?.itemCount ?: 0) > 0 }
        screen.settle()
        found.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.settle()
        screen.tap("buttonValidateOnboardingPlaces")
        waitFor { screen.activity is OnboardingActivity }
    }

    @Test fun thePlacesPickerSetsTheCityAndTheWizardMovesOn() {
        pickLyon()
        waitFor { count == "2" }
        assertEquals("Lyon", SearchConfigurationModel.instance.value!!.searchConfiguration!!.locations.single().label)
        screen.find("radioButtonRentFiltersProject")
    }

    @Test fun eachStepStoresItsChoiceAndTheCountFollows() {
        pickLyon()
        screen.tap("radioButtonRentFiltersProject")
        waitFor { count == "1" }
        screen.tap("buttonNextOnboarding")
        screen.tap("checkBoxApartmentType")
        screen.tap("buttonNextOnboarding")
        screen.type("textInputEditTextMaxBudgetOnboarding", "1000")
        screen.tap("buttonNextOnboarding")
        val model = SearchConfigurationModel.instance.value!!
        assertEquals("rentals", model.searchConfiguration!!.advertType)
        assertTrue(model.habitationTypes!!.appartement)
        assertEquals(1000, model.budgetMax)
        waitFor { count == "1" }
        screen.find("textInputEditTextMinSurfaceOnboarding")
    }
}
