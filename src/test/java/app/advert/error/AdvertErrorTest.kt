/*
 * Drives the advert error report end to end on Robolectric. Each test opens an advert's detail
 * through Detail, taps the report link, picks a reason and sometimes a sub-choice, then reads what
 * the stub server received. The setup records how many bot feedbacks the stub held beforehand.
 * sent() then waits for the success fragment and checks that exactly one more feedback arrived and
 * that it names the opened advert. Reasons are picked through choose() rather than a plain tap,
 * because the reason screen switches after a delay and a plain tap would look for the next view
 * too early.
 */
package app.advert.error

import advert.detail.Detail
import android.widget.SearchView
import android.view.View
import com.google.gson.JsonObject
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Reporting an error on an advert, from its detail. */
@RunWith(RobolectricTestRunner::class)
class AdvertErrorTest {
    /**
     * There is one Detail per test instance; screen is read through it on every use, so it follows
     * whatever screen Detail currently holds.
     */
    private val detail = Detail()
    private val screen get() = detail.screen
    private lateinit var advertId: String
    private var before = 0

    @Before fun openTheReport() {
        // Both ids are forced with !!, so an advert without an id fails the setup rather than a
        // later comparison.
        advertId = detail.open().advert!!.id!!
        // The helpers reach the same feedback list through StubServer.start(), so counting here
        // gives sent() its baseline.
        before = StubServer.start().botFeedbacks().size
        detail.tap(R.id.textViewErrorUrlAdvert)
        assertNotNull(detail.fragment<AdvertErrorTypeFragment>())
    }

    /** Taps an option, lets its 700 ms switch run. */
    private fun choose(id: String) {
        screen.tap(id)
        // 800 ms is the 700 ms switch plus a margin, so the next screen is in place before the
        // caller taps on it.
        screen.pause(800)
    }

    /** The report the bot host received, once the success screen shows. */
    private fun sent(): JsonObject {
        detail.waitFor { detail.fragment<ReportSuccessFragment>() != null }
        val feedbacks = StubServer.start().botFeedbacks()
        // Exactly one new feedback is required: with before = 3 the list must hold 4, so no send
        // and a double send both fail.
        assertEquals(before + 1, feedbacks.size)
        return feedbacks.last().also { assertEquals(advertId, it.get("advert_id").asString) }
    }

    @Test fun aDirectOptionIsSentAndTheSuccessGoesBack() {
        choose("textViewPrice")
        assertTrue(sent().get("price").asBoolean)
        screen.tap("buttonBackFromErrorSuccess")
        assertNull(detail.fragment<ReportSuccessFragment>())
        assertNotNull(screen.find("textViewPrice"))
    }

    /** Back from the success shows the reasons once, a second report carries the advert, back then closes and takes the reasons with it. */
    @Test fun backFromTheSuccessReturnsToTheReasonsOnce() {
        choose("textViewPrice")
        sent()
        screen.back()
        assertEquals(1, screen.views().count { screen.idOf(it) == "toolbar" })
        assertEquals(1, screen.views().count { screen.idOf(it) == "textViewTitle" })
        // The first report raised the stub's count by one, so the baseline moves up before the
        // second sent() expects before + 1 again.
        before++
        choose("textViewDescription")
        assertTrue(sent().get("summary").asBoolean)
        screen.tap("buttonBackFromErrorSuccess")
        // The first back leaves the success screen for the reasons and the second closes the
        // reasons, so both fragments must be gone afterwards.
        screen.back()
        assertNull(detail.fragment<AdvertErrorFragment>())
        assertNull(detail.fragment<AdvertErrorTypeFragment>())
        assertNotNull(screen.find("textViewErrorUrlAdvert"))
    }

    @Test fun soldOrRentedSendsWhereItWasSeen() {
        choose("textViewSoldOrRent")
        screen.tap("textOne")
        val f = sent()
        assertTrue(f.get("sold").asBoolean)
        assertEquals("on-agency-website", f.get("other_problem").asString)
    }

    @Test fun photosSendWhatIsWrongWithThem() {
        choose("textViewPicture")
        screen.tap("titleText")
        val f = sent()
        assertTrue(f.get("photos").asBoolean)
        assertEquals("missing-photos", f.get("other_problem").asString)
    }

    @Test fun propertyTypeSendsTheRightType() {
        choose("textViewPropertyType")
        screen.tap("textViewHouseFeedback")
        val f = sent()
        assertTrue(f.get("property_type").asBoolean)
        assertEquals("House", f.get("other_problem").asString)
    }

    @Test fun aScamIsDescribedAndSent() {
        choose("textViewScam")
        screen.type("editTextOtherErrorDescription", "Asks for a deposit by wire")
        screen.tap("buttonSendFeedback")
        val f = sent()
        assertTrue(f.get("scam").asBoolean)
        assertEquals("Asks for a deposit by wire", f.get("other_problem").asString)
    }

    @Test fun theLocationIsSearchedChosenAndSent() {
        choose("textViewLocation")
        val search = screen.find("searchViewErrorLocation")
        (search as SearchView).setQuery("Lyon", false)
        screen.settle()
        val list = screen.find("recyclerViewErrorLocation") as androidx.recyclerview.widget.RecyclerView
        detail.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The first suggestion's row view is clicked directly, because suggestions have no fixed
        // text to tap by.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.settle()
        val chosen = detail.fragment<ErrorLocationFragment>()!!.selectedLocation
        assertTrue(chosen.label!!.contains("Lyon"))
        screen.tap("buttonSendFeedbackLocation")
        val f = sent()
        assertTrue(f.get("city").asBoolean)
        // For a location the report sends the chosen place's id, not its label, in other_problem.
        assertEquals(chosen.id, f.get("other_problem").asString)
    }
}
