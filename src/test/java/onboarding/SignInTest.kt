/*
 * Checks the standalone sign-in under Robolectric, starting each test with a stored identity token
 * the backend refuses. The app is launched and the tests wait for the phone step to replace the
 * main screen. Helpers then walk either to the SMS-code step or, for the stub's seeded account, to
 * the password step. The codes used are read back from the stub server by phone number. A shared
 * check confirms that a token was stored, that the listing shows, and that back finishes the
 * activity.
 */
package onboarding

import account.WebViewFragment
import account.stubCall
import advert.list.ListingMainFragment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.robolectric.Shadows.shadowOf
import start.forgetVisitor
import androidx.fragment.app.FragmentActivity
import app.util.AppPrefs.PrefKey
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screen
import start.stubGet
import start.waitFor
import stubs.server.StubServer

/** The standalone sign-in: a 401 from the backend opens it over the main screen; the code step signs in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /** The seeded account's password may have been changed: the stub's seed is read again. */
    @After fun forget() {
        forgetVisitor()
        StubServer.start().reset()
    }

    private val screen = Screen()
    /**
     * This is whatever fragment sits in the main container; it stays null until something is
     * placed there.
     */
    private val shown get() = (screen.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain)

    private fun waitFor(check: () -> Boolean) = screen.waitFor(check)

    @Before fun expiredSession() {
        // A fresh search configuration is set so each launch starts from the same search state.
        SearchConfigurationModel.instance.value = SearchConfigurationModel()
        // A token the backend refuses, so the app's first call gets the 401 that opens the
        // sign-in.
        PrefKey.PREFS_TOKEN_IDENTITY.setString("expired")
        screen.launch()
        // The clock is advanced in two steps after launch, before any test reads the shown
        // fragment.
        screen.pause(2000)
        screen.pause(1600)
    }

    @Test fun a401ClearsTheTokenAndOpensTheSignIn() {
        waitFor { shown is PhoneLoginFragment }
        // Reaching the phone step must also have removed the refused token.
        assertNull(PrefKey.PREFS_TOKEN_IDENTITY.getString())
    }

    private fun toCodeStep() {
        waitFor { shown is PhoneLoginFragment }
        screen.type("textInputEditTextPhoneOnboarding", "612121212")
        screen.tap("buttonNextRegister")
        waitFor { shown is LoginCodeVerificationFragment }
        // Terms are accepted here, so each test using this helper can send a code straight away.
        screen.tap("checkAcceptTerms")
    }

    @Test fun theSmsCodeSignsInAndTheSearchTabsAlertIsCreatedAtOnce() {
        toCodeStep()
        // The stub keeps the last SMS code sent to a number, and it is looked up with the full
        // phone the app stored.
        val code = StubServer.start().lastSmsCode(PrefKey.PREFS_VISITOR_FULL_PHONE.getString()!!)
        assertNotNull(code)
        screen.type("pinViewOnboardingCode", code)
        waitFor { PrefKey.PREFS_TOKEN_IDENTITY.getString() != null }
        screen.pause(2200)
        waitFor { shown is ListingMainFragment }
        // the device is registered at the next start; the alert, with its push trigger, is created now
        screen.tap("textViewSearchListing")
        // Tapping toggles the box, so it is tapped only when unchecked and ends up checked either
        // way.
        if (!(screen.find("checkBoxEmailAlert") as CompoundButton).isChecked) screen.tap("checkBoxEmailAlert")
        screen.type("textInputEditTextEmailAlert", "me@example.com")
        screen.tap("buttonSaveAlert")
        // The stub must now hold exactly one alert for the registered visitor.
        waitFor { stubGet("v7.0/visitors/registered/alerts").asJsonArray.size() == 1 }
    }

    @Test fun backOnTheSearchTabAfterSigningInLeavesAsOnAFreshStart() {
        toCodeStep()
        screen.type("pinViewOnboardingCode", StubServer.start().lastSmsCode(PrefKey.PREFS_VISITOR_FULL_PHONE.getString()!!)!!)
        assertSignedInAndBackLeaves()
    }

    @Test fun aWrongCodeIsRefused() {
        toCodeStep()
        val code = StubServer.start().lastSmsCode(PrefKey.PREFS_VISITOR_FULL_PHONE.getString()!!)!!
        // The entered code can never be the real one: a sent code of 0000 gets 1111, and anything
        // else gets 0000.
        screen.type("pinViewOnboardingCode", if (code == "0000") "1111" else "0000")
        screen.pause(500)
        assertNull(PrefKey.PREFS_TOKEN_IDENTITY.getString())
        assertTrue(shown is LoginCodeVerificationFragment)
        // After the refusal the step stays usable, so a new code can be sent.
        assertTrue(screen.find("buttonNextVerification").isEnabled)
    }

    @Test fun theTermsAndPrivacyOfTheCodeStepOpenTheirPages() {
        toCodeStep()
        val text = screen.find("textViewAccept") as TextView
        // The clickable spans are sorted by where they start, so the first one pairs with the
        // terms title and the second with the privacy title.
        val spans = (text.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java).sortedBy { s.getSpanStart(it) } }
        assertEquals(2, spans.size)
        for ((span, title) in spans.zip(listOf(R.string.conditions_utilisation, R.string.données_et_confidentialité))) {
            span.onClick(text)
            screen.settle()
            val page = shown as WebViewFragment
            val url = page.requireArguments().getString("url")!!
            assertTrue(url.startsWith("http"))
            // The URL passed in the fragment's arguments must be the one the WebView actually
            // loaded.
            assertEquals(url, shadowOf(page.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            assertTrue(screen.views().any { screen.textOf(it) == page.getString(title) })
            // Back from each page must return to the code step before the next span is tried.
            screen.back()
            assertTrue(shown is LoginCodeVerificationFragment)
        }
    }

    /**
     * Builds the phone object that the stub's sign-in endpoint expects, with a French region code.
     */
    private fun phoneJson(phone: String) = """{"number":"$phone","regionCode":"FR"}"""

    /** The phone step for the stub's seeded account (README): its password step opens. */
    private fun toPasswordStep() {
        waitFor { shown is PhoneLoginFragment }
        screen.type("textInputEditTextPhoneOnboarding", "677889900")
        screen.tap("buttonNextRegister")
        // A phone that already has a password leads to CancelFragment instead of the code step.
        waitFor { shown is CancelFragment }
    }

    /** Signed in, the search shows; back on it leaves as on a fresh start. */
    private fun assertSignedInAndBackLeaves() {
        waitFor { PrefKey.PREFS_TOKEN_IDENTITY.getString() != null }
        // The pause lets the sign-in finish switching screens before the listing is awaited.
        screen.pause(2200)
        waitFor { shown is ListingMainFragment }
        val main = screen.activity
        screen.back()
        // Nothing lies under the listing, so back finishes the main activity, as on a fresh start.
        assertTrue(main.isFinishing)
    }

    @Test fun aKnownPhoneWithAPasswordSignsInWithItAndTheSearchOpens() {
        toPasswordStep()
        screen.type("textInputEditTextOnboardingPassword", "jardin75")
        screen.tap("buttonValidateLoginPassword")
        assertSignedInAndBackLeaves()
    }

    @Test fun aForgottenPasswordIsSetWithTheSmsCode() {
        toPasswordStep()
        screen.tap("textViewForgetPassword")
        waitFor { shown is CreatePasswordFragment }
        // left before its resend countdown ends, the screen's ticks stop with it
        screen.pause(2000)
        screen.back()
        waitFor { shown is CancelFragment }
        // Time runs well past the first screen's countdown while it is closed, before the screen
        // is opened again.
        screen.pause(30_000)
        screen.tap("textViewForgetPassword")
        waitFor { shown is CreatePasswordFragment }
        screen.pause(5000)
        // the screen's checks come first: an empty password, then an empty code, send nothing
        screen.tap("buttonValidateCreatePassword")
        assertEquals(screen.activity.getString(R.string.le_champ_ne_peut_pas_être_vide), (screen.find("textInputLayoutCreatePassword") as TextInputLayout).error)
        screen.type("textInputEditTextCreatePassword", "terrasse9")
        screen.tap("buttonValidateCreatePassword")
        // find fails the test unless the empty-code message is shown after a password was typed.
        screen.find(screen.activity.getString(R.string.veuillez_renseigner_un_code))
        screen.type("pinViewOnboardingCreatePassword", StubServer.start().lastSmsCode("0677889900")!!)
        screen.tap("buttonValidateCreatePassword")
        assertSignedInAndBackLeaves()
        // Signing in again with the new password must succeed, which proves the code step really
        // changed it.
        assertEquals(200, stubCall("POST", "v7.0/visitors/registered/sign-in-with-password",
            """{"phone":${phoneJson("0677889900")},"password":"terrasse9"}""")!!.get("httpStatusCode").asInt)
    }
}
