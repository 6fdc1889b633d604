/*
 * Tests the in-app call to an advert's agency and the feedback sheet that follows it, under
 * Robolectric. Before each test a visitor is signed in, and forgetVisitor runs after it. call
 * opens the first result's detail, taps the call button, waits for the microphone request and
 * answers it. callAndHangUp builds on call: it waits for an active call, hangs up, and returns the
 * feedback sheet. The feedback tests count the stub server's feedbacks before tapping, wait for
 * exactly one more, and then read the last one.
 */
package app.feedback

import start.signIn
import org.junit.After
import start.forgetVisitor
import advert.detail.Detail
import android.widget.TextView
import app.advert.error.AdvertErrorFragment
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The in-app call to the agency and its feedback. */
@RunWith(RobolectricTestRunner::class)
class TwilioCallTest {
    @After fun forget() = forgetVisitor()

    /**
     * JUnit makes a new instance for each test, so every test gets its own Detail.
     */
    private val detail = Detail()
    /**
     * This is a getter, so it reads detail.screen again on every use instead of keeping the first
     * value.
     */
    private val screen get() = detail.screen
    /**
     * Only call sets this, so a test that reads it without calling call first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var advertId: String
    /**
     * The view is looked up on each read, so it always gives the status that is on screen at that
     * moment.
     */
    private val status get() = screen.find("textViewInfoCall") as TextView

    @Before fun signedIn() {
        signIn("0645334455")
    }

    /** Calls from the first result's detail and answers the microphone request with [answer], as the system's dialog asks. */
    private fun call(answer: String = "Allow"): TwilioFragment? {
        // The two !! fail the test at once if open gives no advert or no id. The id is kept to
        // compare against the call's params and the sent feedback.
        advertId = detail.open().advert!!.id!!
        screen.tap("imageButtonCallAdvert")
        // Waiting for a recorded permission request means the answer tap cannot run before there
        // is a request to answer.
        detail.waitFor { shadowOf(screen.activity).lastRequestedPermission != null }
        screen.tap(answer)
        // This returns null when no call screen is open, which is what a refused microphone leads
        // to.
        return detail.fragment<TwilioFragment>()
    }

    private fun callAndHangUp(): TwilioModalBottomSheet {
        val twilio = call()!!
        // The hang-up tap is held back until a call exists, so it ends a started call.
        detail.waitFor { twilio.activeCall != null }
        screen.tap("imageButtonHangUpCall")
        // The sheet is fetched again after the wait, and the !! fails the test if it has gone in
        // between.
        detail.waitFor { detail.fragment<TwilioModalBottomSheet>() != null }
        return detail.fragment<TwilioModalBottomSheet>()!!
    }

    @Test fun aCallRingsConnectsMutesAndHangsUp() {
        val twilio = call()!!
        detail.waitFor { status.text == screen.activity.getString(R.string.call_ringing) }
        // an agency without a logo shows its initials
        assertEquals(twilio.viewModel.agencyName.value!!.take(2), (screen.find("textViewAgencyCall") as TextView).text.toString())
        // The call carries the advert id and the phone number entered in the view model as its
        // params.
        assertEquals(advertId, twilio.activeCall!!.options.params["AdvertId"])
        assertEquals(twilio.viewModel.phoneNumberInput.value, twilio.activeCall!!.options.params["PhoneNumber"])
        // One second after ringing, the status must read connected.
        screen.pause(1000)
        assertEquals(screen.activity.getString(R.string.connected), status.text)
        screen.tap("imageButtonMuteMicCall")
        assertTrue(twilio.activeCall!!.isMuted)
        screen.tap("imageButtonHangUpCall")
        // The status is checked straight after the tap, with no wait.
        assertEquals(screen.activity.getString(R.string.call_disconnected), status.text)
        assertNotNull(detail.fragment<TwilioModalBottomSheet>())
    }

    @Test fun aRefusedMicrophoneClosesTheCall() {
        assertNull(call("Don't allow"))
    }

    @Test fun aWrongNumberIsRecordedAndLeadsToTheErrorReport() {
        callAndHangUp()
        // The count is taken after hang-up, so only the feedback this test sends is counted.
        val before = StubServer.start().feedbacks().size
        screen.tap("buttonTwo")
        screen.tap("buttonWrongNumberTwilioFeedbackMore")
        detail.waitFor { StubServer.start().feedbacks().size == before + 1 }
        val sent = StubServer.start().feedbacks().last()
        assertEquals(advertId, sent.get("advertId").asString)
        // values is matched through its JSON string, so the text passes wherever it sits in it.
        assertTrue(sent.get("values").toString().contains("mauvais numéro"))
        detail.waitFor { detail.fragment<AdvertErrorFragment>() != null }
        assertNull(detail.fragment<TwilioModalBottomSheet>())
        assertNull(detail.fragment<TwilioFragment>())
    }

    /** "Yes", then Close: the sheet and the call screen close onto the advert. */
    @Test fun yesThenCloseLandsOnTheAdvert() {
        callAndHangUp()
        screen.tap("buttonOne")
        screen.tap("button")
        assertNull(detail.fragment<TwilioModalBottomSheet>())
        assertNull(detail.fragment<TwilioFragment>())
        // Finding the call button again shows that the advert detail is back on top.
        assertNotNull(screen.find("imageButtonCallAdvert"))
    }

    @Test fun anotherReasonIsTypedAndRecorded() {
        callAndHangUp()
        val before = StubServer.start().feedbacks().size
        screen.tap("buttonTwo")
        screen.tap("buttonOtherTwilioFeedbackMore")
        screen.type("editTextTwilioFeedbackOther", "Nobody answered")
        screen.tap("buttonValidateTwilioFeedbackOther")
        detail.waitFor { StubServer.start().feedbacks().size == before + 1 }
        assertTrue(StubServer.start().feedbacks().last().get("values").toString().contains("Nobody answered"))
        detail.waitFor { detail.fragment<TwilioModalBottomSheet>() == null && detail.fragment<TwilioFragment>() == null }
    }

    @Test fun aCallAllowedAfterARefusalRingsAndHangsUp() {
        assertNull(call("Don't allow"))
        // The refused request is kept by reference so that the new one can be told apart from it.
        val refused = shadowOf(screen.activity).lastRequestedPermission
        screen.tap("imageButtonCallAdvert")
        // !== compares identity, so a new request for the same permission still ends the wait.
        detail.waitFor { shadowOf(screen.activity).lastRequestedPermission !== refused }
        screen.tap("Allow")
        detail.waitFor { status.text == screen.activity.getString(R.string.call_ringing) }
        screen.tap("imageButtonHangUpCall")
        detail.waitFor { detail.fragment<TwilioModalBottomSheet>() != null }
    }
}
