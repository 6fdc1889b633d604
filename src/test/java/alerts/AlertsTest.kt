/*
 * Tests the alerts tab of a signed-in visitor whose two alerts are made in setup through the app's
 * AlertViewModel. One has a push trigger on the current search; the other has a none trigger on a
 * copy that asks for pictures. Each check reads the stub backend's alert list, unwrapping each
 * entry to its alert object. Tests find fragments by type anywhere in the fragment tree and wait
 * for the first row of a tab's list. They then act on that row's buttons and poll the backend
 * until the change lands.
 */
package alerts

import org.junit.After
import start.forgetVisitor
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.alerts.modal.AlertSettingsFragment
import com.bratenex.view.index.MainActivity
import com.google.gson.JsonObject
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.alert.Trigger
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screen
import start.signIn
import start.stubGet
import start.waitFor
import viewmodel.AlertViewModel

/** A signed-in visitor with one active (push) and one paused alert opens the alerts tab. */
@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    @After fun forget() = forgetVisitor()

    private val screen = Screen()
    private val activity get() = screen.activity as MainActivity
    /**
     * Depth-first through every fragment and its children; e.g. a tab holding two pages yields the
     * tab, then its pages, in manager order.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    /**
     * First fragment of that type anywhere in the tree, or null when none is attached.
     */
    private inline fun <reified T> shown() = all(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()
    private fun list(tab: Fragment) = tab.requireView().findViewById<RecyclerView>(R.id.recyclerViewSearches)
    /**
     * Each backend entry wraps its alert under "alert"; this keeps the backend's order and count.
     */
    private fun alerts() = stubGet("v7.0/visitors/registered/alerts").asJsonArray.map { it.asJsonObject.getAsJsonObject("alert") }
    /**
     * Media of an alert's triggers in order, e.g. ["push"] for the first alert made in setup.
     */
    private fun JsonObject.mediums() = getAsJsonArray("triggers").map { it.asJsonObject.get("medium").asString }
    private fun rowOf(tab: Fragment): View {
        // The list fills asynchronously; the row is read only once its first holder exists.
        screen.waitFor { list(tab).findViewHolderForAdapterPosition(0) != null }
        return list(tab).findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Before fun start() {
        signIn("0622334455")
        screen.launch()
        screen.pause(2000)
        // Waits until the backend holds one device before the alerts are created.
        screen.waitFor { stubGet("v7.0/visitors/registered/devices").asJsonArray.size() == 1 }
        val search = SearchConfigurationModel.instance.value!!
        val alertsModel = ViewModelProvider(activity)[AlertViewModel::class.java]
        alertsModel.fetchCreateAlert(CreateAlert(listOf(Trigger("push", 2)), search))
        // Both alerts use periodicity 2; the paused one differs in requiring pictures, so the two
        // searches are not the same.
        alertsModel.fetchCreateAlert(CreateAlert(listOf(Trigger("none", 2)),
            search.copy(searchConfiguration = search.searchConfiguration!!.copy(withPictures = true))))
        // Creation completes asynchronously, hence the wait for both alerts.
        screen.waitFor { alerts().size == 2 }
        screen.tap("action_alerts")
    }

    @Test fun activeAndPausedAlertsAreListedApart() {
        val active = shown<AlertsFragment>()!!
        screen.waitFor { list(active).adapter?.itemCount == 1 }
        screen.tap(activity.getString(R.string.tab_header_paused))
        val paused = shown<AlertsFragment2>()!!
        // Each tab lists one alert: the push one as active, the none one as paused.
        screen.waitFor { list(paused).adapter?.itemCount == 1 }
        // the tabs' pages go with the alerts tab, and come back with it
        screen.tap("action_search")
        // Leaving the tab must drop its pages from the fragment tree; they are found again after
        // coming back.
        assertEquals(null, shown<AlertsFragment>())
        screen.tap("action_alerts")
        screen.waitFor { shown<AlertsFragment>()?.let { list(it).adapter?.itemCount } == 1 }
    }

    @Test fun seeingTheResultsMarksTheAlertViewedAndShowsItsSearchOnTheSearchTab() {
        rowOf(shown<AlertsFragment>()!!).findViewById<View>(R.id.buttonAlertResult).performClick()
        screen.settle()
        assertEquals(R.id.action_search, activity.binding.bottomNavigationViewMain.selectedItemId)
        // Seeing the results applies the alert's search, with its date_d order, to the shared
        // search configuration.
        assertEquals("date_d", SearchConfigurationModel.instance.value!!.searchConfiguration!!.sortOrder)
        // The push alert's lastView must become non-null on the backend once its results are seen.
        screen.waitFor { alerts().any { it.mediums() == listOf("push") && !it.get("lastView").isJsonNull } }
    }

    @Test fun turningThePushOffInTheSettingsPausesTheAlert() {
        rowOf(shown<AlertsFragment>()!!).findViewById<View>(R.id.imageButtonAlertSettings).performClick()
        screen.settle()
        assertNotNull(shown<AlertSettingsFragment>())
        screen.tap("switchAlertPush")
        // Switching push off must leave every alert with only a none trigger.
        screen.waitFor { alerts().all { it.mediums() == listOf("none") } }
    }

    @Test fun aPeriodicityChosenInTheSettingsIsSaved() {
        rowOf(shown<AlertsFragment>()!!).findViewById<View>(R.id.imageButtonAlertSettings).performClick()
        screen.settle()
        screen.tap("textViewAlertPeriodicity")
        screen.tap("radioThree")
        // both alerts were made with periodicity 2; the edited one is saved with the chosen 3
        screen.waitFor { alerts().any { a -> a.getAsJsonArray("triggers").all { it.asJsonObject.get("periodicity").asInt == 3 } } }
    }

    @Test fun theCriteriaEditedInTheFiltersAreSavedWithTheAlert() {
        rowOf(shown<AlertsFragment>()!!).findViewById<View>(R.id.imageButtonAlertSettings).performClick()
        screen.settle()
        screen.tap("buttonUpdateAlert") // the filters in save mode, on a copy of the alert's search
        assertEquals(activity.getString(R.string.sauvegarder), (screen.find("actionButton") as android.widget.TextView).text.toString())
        screen.tap("buttonBudgetFilters")
        screen.type("textInputEditTextMaxBudget", "300000")
        screen.back()
        screen.tap("actionButton")
        screen.waitFor { stubGet("v7.0/visitors/registered/alerts").asJsonArray.any { it.asJsonObject.getAsJsonObject("propertySearch").get("budgetMax")?.asInt == 300000 } }
        // The saved alert gets the 300000 budget while the shared search keeps none, so the edit
        // worked on a copy.
        assertEquals(null, SearchConfigurationModel.instance.value!!.budgetMax)
    }

    @Test fun turningTheMailOnWithoutAnAddressAsksForItAndSavesItWithTheMailTrigger() {
        rowOf(shown<AlertsFragment>()!!).findViewById<View>(R.id.imageButtonAlertSettings).performClick()
        screen.settle()
        screen.tap("switchAlertEmail") // no address yet
        screen.type("textInputEditText", "me@example.com")
        screen.tap("buttonUpdate")
        // The address is first saved on the visitor, then a mail trigger must appear on some
        // alert.
        screen.waitFor { stubGet("v7.0/visitors/registered").asJsonObject.get("email")?.takeIf { !it.isJsonNull }?.asString == "me@example.com" }
        screen.waitFor { alerts().any { "mail" in it.mediums() } }
    }

    @Test fun reactivatingAPausedAlertMakesItActive() {
        screen.tap(activity.getString(R.string.tab_header_paused))
        rowOf(shown<AlertsFragment2>()!!).findViewById<View>(R.id.buttonHistoricalResearchSave).performClick()
        // Reactivation must leave both alerts active on the backend.
        screen.waitFor { alerts().all { it.get("isActive").asBoolean } }
    }

    @Test fun deletingAnAlertAsksFirst() {
        rowOf(shown<AlertsFragment>()!!).findViewById<View>(R.id.imageButtonAlertSettings).performClick()
        screen.settle()
        screen.tap("textViewDeleteAlert")
        // The first tap only asks; nothing is deleted until the confirm label is tapped.
        assertEquals(2, alerts().size)
        screen.tap(activity.getString(R.string.confirmer))
        screen.waitFor { alerts().size == 1 }
    }

    @Test fun theMenuCreatesAnAlertThroughTheWizardInAlertMode() {
        screen.tap("actionButton")
        screen.tap("buttonCreateAlertMenu")
        assertTrue(screen.activity is com.bratenex.view.onboarding.OnboardingActivity)
        // The wizard must be started with isFromAlert true; false is the default when the extra is
        // missing.
        assertTrue(screen.activity.intent.getBooleanExtra("isFromAlert", false))
    }
}
