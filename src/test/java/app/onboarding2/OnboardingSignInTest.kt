/*
 * Walks the onboarding wizard to its sign-in step the way a user with an expired session reaches
 * it. From there a test signs in with a password, with a new password set through the SMS code, or
 * with a code for a new phone. toLoginStep() seeds an expired token and launches the app. It then
 * goes from the sign-in screen back to the welcome screen, opens the wizard, picks a place and
 * steps the pager to the phone page; which step follows depends on whether the stub knows the
 * phone. assertSignedInAndBack() reads the stored token and, through stubCall with that token,
 * checks what the wizard sent after signing in. @After resets the stub, because a test may change
 * the seeded password.
 */
package app.onboarding2

import start.waitFor
import start.tapFirstRow
import account.stubCall
import advert.list.ListingMainFragment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.onboarding3.HomeFragment
import app.util.AppPrefs.PrefKey
import com.bratenex.view.index.MainActivity
import com.bratenex.view.onboarding.OnboardingActivity
import com.bratenex.view.onboarding.filters.PlacesActivity
import com.bratenex.view.onboarding.signin.WebViewActivity
import com.google.android.material.textfield.TextInputLayout
import com.torvavan.greenacres.R
import onboarding.PhoneLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Screen
import start.forgetVisitor
import stubs.server.StubServer

/** The onboarding wizard's sign-in (phone, code, password, create password), reached from the start as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingSignInTest {
    /** The seeded account's password may have been changed: the stub's seed is read again. */
    @After fun forget() {
        forgetVisitor()
        stub.reset()
    }

    private val screen = Screen()
    private val stub get() = StubServer.start()
    private val onboarding get() = screen.activity as OnboardingActivity
    /**
     * The current step is the fragment in LoginFragment's child container; single() fails unless
     * exactly one LoginFragment exists, and the result is null until a step is shown.
     */
    private val step get() = onboarding.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        .childFragmentManager.findFragmentById(R.id.fragmentContainerViewOnboardingLogin)
    /**
     * The token is read from preferences on each use; null means no sign-in has stored one.
     */
    private val token get() = PrefKey.PREFS_TOKEN_IDENTITY.getString()

    private fun waitFor(check: () -> Boolean) = screen.waitFor(check)

    /**
     * Builds the phone object that the password sign-in endpoint takes, with the region fixed to
     * FR.
     */
    private fun phoneJson(phone: String) = """{"number":"$phone","regionCode":"FR"}"""

    /**
     * From the start with an expired session: the sign-in opens, its back link leads to the welcome
     * screen, "register" opens the wizard; Lyon is picked, the other steps are passed, [phone] is typed.
     */
    private fun toLoginStep(phone: String) {
        // An expired token makes the launch open the phone sign-in rather than the main screen.
        PrefKey.PREFS_TOKEN_IDENTITY.setString("expired")
        screen.launch()
        screen.pause(2000)
        screen.pause(1600)
        val main = { (screen.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain) }
        // The pauses give the launch time before the main container is polled for the sign-in
        // fragment.
        waitFor { main() is PhoneLoginFragment }
        screen.tap("textViewBackRegister")
        waitFor { main() is HomeFragment }
        screen.tap("buttonRegister")
        waitFor { screen.activity is OnboardingActivity }
        screen.tap("textViewFirst")
        waitFor { screen.activity is PlacesActivity }
        screen.type("search_src_text", "Lyon")
        screen.tapFirstRow("recyclerViewLocations")
        screen.tap("buttonValidateOnboardingPlaces")
        waitFor { screen.activity is OnboardingActivity }
        val pager = onboarding.binding.viewPager2Onboarding
        // Next is tapped until the pager reaches the phone page, wherever the resources place it;
        // each round waits for the page to advance, so each tap moves exactly one page.
        while (pager.currentItem < onboarding.resources.getInteger(R.integer.onboarding_phone_position)) {
            val before = pager.currentItem
            screen.pause(600)
            // The alert page holds Next until an email is typed, so the loop fills the email in
            // when it stands on that page.
            if (before == onboarding.resources.getInteger(R.integer.onboarding_alert_position))
                screen.type("textInputEditTextEmailAlert", "jeanne@example.com")
            screen.tap("buttonNextOnboarding")
            waitFor { pager.currentItem > before }
        }
        // drop(1) removes the leading 0, so a ten-digit number is typed as its last nine digits.
        screen.type("textInputEditTextPhoneOnboarding", phone.drop(1))
        screen.pause(600)
        screen.tap("buttonNextOnboarding")
        // The password step and the code step both sit at the code position; which of the two
        // fragments is shown is what the tests then check.
        waitFor { pager.currentItem == onboarding.resources.getInteger(R.integer.onboarding_code_position) && step != null }
    }

    /** The wizard's end: [after] the sign-in (device registered, the visitor's email saved, the stored alert created), back on the main screen's search. */
    private fun assertSignedInAndBack(after: Boolean = true) {
        // "expired" is the seeded value, so this wait needs a new token from the sign-in.
        waitFor { token != null && token != "expired" }
        // One registered device, the saved email and one alert are read back using the new token,
        // which also proves that the token works against the stub.
        if (after) waitFor { stubCall("GET", "v7.0/visitors/registered/devices", null, token)!!.getAsJsonArray("result").size() == 1 }
        if (after) waitFor { stubCall("GET", "v7.0/visitors/registered", null, token)!!.getAsJsonObject("result").get("email")?.takeIf { !it.isJsonNull }?.asString == "jeanne@example.com" }
        if (after) waitFor { stubCall("GET", "v7.0/visitors/registered/alerts", null, token)!!.getAsJsonArray("result").size() == 1 }
        screen.pause(2200)
        waitFor { screen.activity is MainActivity }
        waitFor { (screen.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain) is ListingMainFragment }
    }

    /** The stub's seeded account (README) has the password jardin75. */
    @Test fun aKnownPhoneWithAPasswordSignsInWithIt() {
        toLoginStep("0677889900")
        assertTrue(step is PasswordOnboardingFragment)
        screen.type("textInputEditTextOnboardingPassword", "wrong12")
        screen.tap("buttonNextOnboarding")
        // A wrong password shows the error on the layout and stores no token.
        waitFor { (screen.find("textInputLayoutOnboardingPassword") as TextInputLayout).error == onboarding.getString(R.string.mot_de_passe_incorrect) }
        assertNull(token)
        screen.type("textInputEditTextOnboardingPassword", "jardin75")
        screen.tap("buttonNextOnboarding")
        assertSignedInAndBack()
    }

    @Test fun aForgottenPasswordIsSetAgainWithTheSmsCode() {
        toLoginStep("0677889900")
        screen.tap("textViewForgetPassword")
        waitFor { step is CreatePasswordFragment }
        waitFor { !screen.find("textViewResendCodePassword").isEnabled }  // the code is sent
        // lastSmsCode reads the code the stub sent, so the test types the code a user would have
        // received.
        screen.type("pinView", stub.lastSmsCode("0677889900")!!)
        // typed a key at a time: nothing is sent before Next
        screen.type("textInputEditTextCreatePassword", "abc")
        screen.type("textInputEditTextCreatePassword", "abcd")
        screen.tap("buttonNextOnboarding")
        // this step ends through the wizard's own success, which creates only an alert-mode alert
        assertSignedInAndBack(after = false)
        // Signing in again with the new password returns 200 only if the reset reached the stub.
        assertEquals(200, stubCall("POST", "v7.0/visitors/registered/sign-in-with-password",
            """{"phone":${phoneJson("0677889900")},"password":"abcd"}""")!!.get("httpStatusCode").asInt)
    }

    /** Back page by page before the resend countdown ends: its ticks stop when the step's view goes. */
    @Test fun leavingTheNewPasswordStepBeforeItsCountdownEndsThrowsNothing() {
        toLoginStep("0677889900")
        screen.tap("textViewForgetPassword")
        waitFor { step is CreatePasswordFragment }
        // Four backs with pauses leave the step and the wizard while the countdown is still
        // running; the long pause lets any remaining ticks fire, and the test passes if none of
        // them throws.
        repeat(4) { screen.back(); screen.pause(1000) }
        screen.pause(30_000)
    }

    @Test fun aNewPhoneGetsACodeWhoseTermsAndPrivacyOpenTheirPagesAndTheCodeSignsIn() {
        toLoginStep("0766778899")
        assertTrue(step is OnboardingCodeFragment)
        val text = screen.find("textViewCheckBoxCode") as TextView
        // Sorting by start offset puts the spans in reading order, pairing the first with the
        // terms and the second with privacy in the zip below.
        val spans = (text.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java).sortedBy { s.getSpanStart(it) } }
        val viewModel = (step as OnboardingCodeFragment).viewModel
        for ((span, page) in spans.zip(listOf(
            R.string.conditions_utilisation to viewModel.getTermsOfUseUrl(),
            R.string.données_et_confidentialité to viewModel.getPrivacyPolicyUrl()))) {
            span.onClick(text)
            screen.settle()
            val web = screen.activity as WebViewActivity
            assertEquals(web.getString(page.first), web.binding.toolbarWebView.title)
            // The web view must load the view model's URL for that link, and its toolbar must show
            // the link's title.
            assertEquals(page.second, shadowOf(web.binding.webView).lastLoadedUrl)
            assertTrue(page.second.startsWith("http"))
            screen.back()
        }
        // The code step sends its SMS on its own, so the test waits for the stub to hold a code
        // before typing it.
        waitFor { stub.lastSmsCode("0766778899") != null }
        screen.tap("checkBoxCode")
        screen.type("pinViewOnboardingCode", stub.lastSmsCode("0766778899")!!)
        assertSignedInAndBack()
    }
}
