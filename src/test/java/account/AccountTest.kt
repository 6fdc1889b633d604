/*
 * Drives the account tab of a signed-in visitor under Robolectric against the stub backend. It
 * checks each screen in the UI, and checks what the backend stored through direct HTTP reads.
 * stubCall sends raw requests carrying the visitor's identity token as a cookie. signInNamed
 * builds on stubCall to sign in, register a name and email, and put the phone, region and user
 * into preferences and the app-wide store. Each test signs in before launching, so the app starts
 * already signed in, then opens the account tab. The After hook forgets the visitor so its state
 * does not reach the next test.
 */
package account

import android.webkit.WebView
import onboarding.PhoneLoginFragment
import app.account.PersonalInfoFragment
import app.state.AppState
import app.state.AppStore
import app.user.UserUpdateViewModel
import app.util.AppPrefs.PrefKey
import com.torvavan.common.model.visitor.Phone
import com.bratenex.view.index.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screen
import start.forgetVisitor
import start.signIn
import start.waitFor
import stubs.server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** Calls the stub backend as the app would ([cookie] is the identity token) and returns the answer's JSON. */
fun stubCall(method: String, path: String, body: String?, cookie: String? = null): JsonObject? {
    // Each call opens its own connection to the running stub server's API base, with path appended
    // as given, e.g. "v7.0/visitors/registered".
    val c = URL(StubServer.start().apiBaseUrl() + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    c.setRequestProperty("Content-Type", "application/json")
    // The token travels in the session cookie rather than in a header; with a null token the
    // request carries no cookie at all.
    cookie?.let { c.setRequestProperty("Cookie", ".AspNet.SharedCookie=$it") }
    // doOutput must be set before the output stream is opened for a body to be sent; GET calls
    // pass a null body and never open it.
    if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
    // Statuses of 400 and above are read from the error stream, since HttpURLConnection's
    // inputStream throws for them; a missing stream gives an empty string.
    val text = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText().orEmpty()
    // Only a body starting with '{' is parsed, so an empty or array answer returns null; an error
    // answer that is a JSON object still comes back, which is how a 401 status is read later.
    return text.takeIf { it.startsWith("{") }?.let { JsonParser.parseString(it).asJsonObject }
}

/** A signed-in visitor (start.signIn) named [name] <[email]>, with the phone the app's sign-in keeps; returns its identity token. */
fun signInNamed(phone: String, name: String = "Jeanne", email: String = "jeanne@example.com"): String {
    // signIn leaves the identity token in preferences; the !! fails the test at once if it did
    // not.
    signIn(phone)
    val token = PrefKey.PREFS_TOKEN_IDENTITY.getString()!!
    // Registers the name and email on the backend under the same token, so later reads of the
    // visitor return them; the answer itself is ignored.
    stubCall("PUT", "v7.0/visitors/registered", """{"name":"$name","email":"$email"}""", token)
    // what the app's sign-in keeps
    PrefKey.PREFS_VISITOR_FULL_PHONE.setString("+33" + phone.drop(1))
    PrefKey.PREFS_REGION_CODE.setString("fr")
    // The same phone, name and email go into the app-wide store, so the app launched afterwards
    // starts from this visitor rather than the store's previous one.
    AppStore.store.dispatch(UserUpdateViewModel.UpdateSuccess(Phone("+33" + phone.drop(1), "fr"), name, email, null))
    return token
}

/** Gives the app-wide store back its empty visitor, so that no later test's application saves this one into its preferences. */
/** The account tab of a signed-in visitor, from the start. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own Screen.
     */
    private val screen = Screen()
    private lateinit var token: String
    /**
     * A getter rather than a stored value, so it follows whichever activity the screen holds now,
     * e.g. after rotate().
     */
    private val main get() = screen.activity as MainActivity
    /**
     * The fragment currently in the main container; the !! fails the test if the container is
     * empty.
     */
    private fun shown() = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain)!!
    /**
     * The backend's current copy of the visitor, read with this test's token; used to check what a
     * save really sent.
     */
    private fun visitor() = stubCall("GET", "v7.0/visitors/registered", null, token)

    private fun waitFor(check: () -> Boolean) = screen.waitFor(check)

    @After fun end() = forgetVisitor()

    /**
     * Sign-in comes before launch so the app starts with the token and user in place; the 2000 ms
     * pause lets start-up run before the account tab is tapped.
     */
    @Before fun start() {
        token = signInNamed("0611223344")
        screen.launch()
        screen.pause(2000)
        screen.tap("action_account")
    }

    /**
     * Reads one field under "result"; a missing field, a JSON null or a non-object answer all give
     * null, so a comparison with an expected string simply fails.
     */
    private fun field(name: String) = visitor()?.getAsJsonObject("result")?.get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun openPersonalInfo() {
        screen.tap("buttonPersonalInformations")
        assertTrue(shown() is PersonalInfoFragment)
        // The form fills asynchronously, so typing waits until the name field shows the name
        // signInNamed registered.
        waitFor { screen.textOf(screen.find("textInputEditTextNameAccount")) == "Jeanne" }
    }

    @Test fun personalInfoLoadsAndSavesTheVisitor() {
        openPersonalInfo()
        screen.type("textInputEditTextNameAccount", "Louise")
        screen.type("textInputEditTextEmailAccount", "louise@example.com")
        screen.tap("buttonSaveAccount")
        // The save reaches the backend asynchronously, so the name is polled; the email is checked
        // once after that.
        waitFor { field("name") == "Louise" }
        assertEquals("louise@example.com", field("email"))
    }

    @Test fun personalInfoRefusesANameWithDigits() {
        openPersonalInfo()
        screen.type("textInputEditTextNameAccount", "Louise2")
        screen.tap("buttonSaveAccount")
        // A fixed pause rather than a wait, because the expected outcome is that nothing changes:
        // the stored name stays the one from sign-in.
        screen.pause(500)
        assertEquals("Jeanne", field("name"))
    }

    @Test fun aChangedPhoneIsSavedOnlyWithTheSmsCode() {
        openPersonalInfo()
        screen.type("textInputEditTextPhoneAccount", "0699887766")
        screen.tap("buttonSaveAccount")
        waitFor { runCatching { screen.find("pinViewOnboardingCode") }.isSuccess }
        // Picks a code that cannot match: "0000", unless the stub's last code for the new number
        // is exactly "0000", in which case "1111".
        screen.type("pinViewOnboardingCode", "0000".takeIf { it != StubServer.start().lastSmsCode("0699887766") } ?: "1111")
        screen.pause(500)
        // After the wrong code the stored phone must still be the original +33611223344.
        assertEquals("+33611223344", field("normalizedPhone"))
        // Typing the stub's real code for the new number completes the change, which the next line
        // waits for.
        screen.type("pinViewOnboardingCode", StubServer.start().lastSmsCode("0699887766")!!)
        waitFor { field("normalizedPhone") == "+33699887766" }
        // the phone turns with the code sheet open: the sheet is made again
        screen.type("textInputEditTextPhoneAccount", "0611223344")
        screen.tap("buttonSaveAccount")
        waitFor { runCatching { screen.find("pinViewOnboardingCode") }.isSuccess }
        screen.rotate()
        // Finding the pin view after rotation shows the code sheet was made again.
        screen.find("pinViewOnboardingCode")
    }

    @Test fun signOutDropsTheDeviceAndIdentityAndOpensTheSignIn() {
        screen.tap("buttonSettingsAccount")
        assertTrue(shown() is AccountSettingsFragment)
        // Signing in registered exactly one device for this token; logging out must remove it.
        assertEquals(1, stubCall("GET", "v7.0/visitors/registered/devices", null, token)!!.getAsJsonArray("result").size())
        screen.tap("buttonSettingsLogout")
        assertTrue(shown() is PhoneLoginFragment)
        // The token is cleared asynchronously; the devices list is then read with the old token
        // still held in the field, and must be empty.
        waitFor { PrefKey.PREFS_TOKEN_IDENTITY.getString() == null }
        assertEquals(0, stubCall("GET", "v7.0/visitors/registered/devices", null, token)!!.getAsJsonArray("result").size())
    }

    @Test fun resetTutorialsShowsThemAgain() {
        PrefKey.PREFS_TUTO_SWIPE.setBoolean(true)
        screen.tap("buttonSettingsAccount")
        screen.tap("buttonSettingsResetTutos")
        // The test expects the key removed, read back as null, rather than set to false.
        assertNull(PrefKey.PREFS_TUTO_SWIPE.getBoolean())
        assertEquals(main.getString(R.string.les_tutoriel_ont_ete_re_actives), ShadowToast.getTextOfLatestToast())
    }

    @Test fun deleteAccountAsksThenDeletesAndSignsOut() {
        screen.tap("buttonSettingsAccount")
        screen.tap("buttonSettingsDeleteAccount")
        screen.tap("buttonDeleteAccountModal")
        waitFor { PrefKey.PREFS_TOKEN_IDENTITY.getString() == null }
        // With the account deleted, the old token's read answers a JSON error body whose status is
        // 401, which stubCall still parses.
        assertEquals(401, visitor()!!.get("status").asInt)
        assertTrue(shown() is PhoneLoginFragment)
    }

    @Test fun aFailedDeletionKeepsTheVisitorSignedIn() {
        screen.tap("buttonSettingsAccount")
        screen.tap("buttonSettingsDeleteAccount")
        StubServer.start().reset()  // the session is gone: the deletion is refused
        screen.tap("buttonDeleteAccountModal")
        screen.pause(500)
        // After the refused deletion the preferences still hold the same token and the settings
        // page stays shown.
        assertEquals(token, PrefKey.PREFS_TOKEN_IDENTITY.getString())
        assertTrue(shown() is AccountSettingsFragment)
    }

    @Test fun notificationsOpensTheSystemSettings() {
        screen.tap("buttonNotificationsAccount")
        // single() also checks that the tap handed on exactly one intent.
        val intent = screen.handedOn.single()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.action)
        assertEquals(main.packageName, intent.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test fun rateTheAppFallsBackToTheStoreWithoutInAppReview() {
        screen.tap("buttonRateApp")
        val intent = screen.handedOn.single()
        assertEquals("market://details?id=com.example.listings", intent.dataString)
    }

    @Test fun termsAndPrivacyOpenInTheWebPage() {
        // Each pair is a menu button and the title its page must show; back() returns to the menu
        // so that the next button can be tapped.
        for ((button, title) in listOf("buttonConditions" to R.string.conditions_utilisation, "buttonConfidentiality" to R.string.données_et_confidentialité)) {
            screen.tap(button)
            val page = shown() as WebViewFragment
            val web = page.view!!.findViewById<WebView>(R.id.webView)
            // The web view must have loaded exactly the URL given in the fragment's "url"
            // argument, and that URL must be a web address.
            assertEquals(page.requireArguments().getString("url"), shadowOf(web).lastLoadedUrl)
            assertTrue(shadowOf(web).lastLoadedUrl.startsWith("http"))
            assertTrue(screen.views().any { screen.textOf(it) == main.getString(title) })
            screen.back()
        }
    }

    @Test fun reportABugPostsTheFeedbackThenThanks() {
        screen.tap("buttonReportBug")
        screen.type("editTextFeedbackForm", "The map is blank")
        screen.tap("buttonSaveFeedbackForm")
        waitFor { StubServer.start().feedbacks().isNotEmpty() }
        val sent = StubServer.start().feedbacks().single()
        // Bug reports are expected to use feedback definition 2, with the typed text as the first
        // value.
        assertEquals(2, sent.get("feedbackDefinitionId").asInt)
        assertEquals("The map is blank", sent.getAsJsonArray("values")[0].asJsonObject.get("value").asString)
        waitFor { runCatching { screen.find("buttonCloseFeedbackSuccess") }.isSuccess }
    }

    @Test fun thePremiumOfferIsAnEmptyScreenThatBackLeaves() {
        screen.tap("buttonPremiumOffer")
        assertTrue(shown() is PremiumOfferFragment)
        screen.back()
        // Back must return to the account menu itself rather than leave the tab.
        assertTrue(shown() is AccountMainFragment)
    }

    @Test fun theMenuIsListedOnceAfterReturningFromItsPages() {
        openPersonalInfo()
        screen.back()
        screen.tap("buttonSettingsAccount")
        screen.back()
        // Opening and leaving two sub-pages must not add a second copy of the menu, counted by
        // views carrying the first menu button's id.
        assertEquals(1, screen.views().count { screen.idOf(it) == "buttonPersonalInformations" })
    }

    @Test fun theVersionIsShown() {
        // version_x is a format string; the shown text must be it filled with the version the test
        // expects.
        assertEquals(main.getString(R.string.version_x).format("1.2.18"), screen.textOf(screen.find("textViewAppVersion")))
    }
}
