package onboarding

import org.junit.After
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
import stubs.server.StubServer

/** The standalone sign-in: a 401 from the backend opens it over the main screen; the code step signs in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @After fun forget() = forgetVisitor()

    private val screen = Screen()
    private val shown get() = (screen.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain)

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) screen.settle(2)
        assertTrue(screen.describe(), check())
    }

    @Before fun expiredSession() {
        SearchConfigurationModel.instance.value = SearchConfigurationModel()
        PrefKey.PREFS_TOKEN_IDENTITY.setString("expired")
        screen.launch()
        screen.pause(2000)
        screen.pause(1600)
    }

    @Test fun a401ClearsTheTokenAndOpensTheSignIn() {
        waitFor { shown is PhoneLoginFragment }
        assertNull(PrefKey.PREFS_TOKEN_IDENTITY.getString())
    }

    private fun toCodeStep() {
        waitFor { shown is PhoneLoginFragment }
        screen.tap("buttonNextRegister")
        waitFor { shown is LoginCodeVerificationFragment }
        screen.tap("checkAcceptTerms")
    }

    @Test fun theSmsCodeSignsIn() {
        toCodeStep()
        val code = StubServer.start().lastSmsCode(PrefKey.PREFS_VISITOR_FULL_PHONE.getString()!!)
        assertNotNull(code)
        screen.type("pinViewOnboardingCode", code)
        waitFor { PrefKey.PREFS_TOKEN_IDENTITY.getString() != null }
    }

    @Test fun aWrongCodeIsRefused() {
        toCodeStep()
        val code = StubServer.start().lastSmsCode(PrefKey.PREFS_VISITOR_FULL_PHONE.getString()!!)!!
        screen.type("pinViewOnboardingCode", if (code == "0000") "1111" else "0000")
        screen.pause(500)
        assertNull(PrefKey.PREFS_TOKEN_IDENTITY.getString())
        assertTrue(shown is LoginCodeVerificationFragment)
        assertTrue(screen.find("buttonNextVerification").isEnabled)
    }
}
