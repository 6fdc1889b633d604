/*
 * Drives the app through Robolectric from its launcher into each partner service that the search
 * results or an advert page open, and checks what the stub server receives and which screen comes
 * next. Every test starts signed in with the listing loaded, then taps through a partner's
 * tutorial and form by view id. leads() reads back the posts the stub server recorded for one
 * partner, and top() or all() tell which fragment opened. The shared search model must be changed
 * only after launch, because Screen.launch replaces it when no activity is up yet.
 */
package partner

import account.WebViewFragment
import advert.AdvertServiceFragment
import androidx.recyclerview.widget.RecyclerView
import app.advert.AdvertPrettoFragment
import app.advert.PrettoTutorialFragment
import jaltator.JaltatorTutoFragment
import start.forgetVisitor
import account.signInNamed
import advert.list.ListingFragment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.SearchConfigurationModel
import androidx.fragment.app.Fragment
import app.util.AppPrefs.PrefKey
import com.bratenex.view.index.MainActivity
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screen
import start.waitFor
import stubs.server.StubServer

/** The partner services the search results open, for a signed-in visitor, from the start. */
@RunWith(RobolectricTestRunner::class)
class PartnerServicesTest {
    private val screen = Screen()
    /**
     * This cast holds only once the splash has handed over, which start() waits for; before that
     * the activity on top is the splash.
     */
    private val main get() = screen.activity as MainActivity
    private val listing get() = main.searchFragment.childFragmentManager.findFragmentById(R.id.fragmentContainerViewAdverts) as ListingFragment
    /**
     * The fragment added last to the main activity's manager, which is where a partner step's
     * follow-up screen (tutorial, web page) ends up.
     */
    private fun top(): Fragment = main.supportFragmentManager.fragments.last()
    /**
     * Asks the stub server for the leads it recorded and keeps those whose "partner" field
     * matches, so leads of other partners in the same run don't count.
     */
    private fun leads(partner: String) = StubServer.start().leads().filter { it.get("partner").asString == partner }

    private fun waitFor(check: () -> Boolean) = screen.waitFor(check)

    /**
     * Runs after every test, pairing with the sign-in that start() does before launch.
     */
    @After fun end() = forgetVisitor()

    /**
     * The sign-in comes before launch so the app starts signed in, and the 2 s pause moves the
     * clock past the splash; the test then waits for the listing's first adverts, which every
     * partner entry point needs.
     */
    @Before fun start() {
        signInNamed("0622334455")
        screen.launch()
        screen.pause(2000)
        waitFor { listing.listState.adverts.isNotEmpty() }
    }

    /**
     * Screen.find throws when no shown view has that id or text, so a failure here means "not on
     * screen" rather than an error.
     */
    private fun shows(id: String) = runCatching { screen.find(id) }.isSuccess

    /**
     * The order matters: the source fragment opens, the tutorial's next button leads to the form,
     * and the project type picker must open before its buy option can be tapped.
     */
    private fun openProjectForm() {
        listing.openSourceFragment("monchasseurimmo")
        screen.settle()
        screen.tap("buttonNextPartnerTuto")
        screen.tap("textViewInputProjectType")
        screen.tap("radioButtonProjectTypeBuy")
    }

    /** The search the visitor made: two places picked, searching to buy. */
    private fun searchTwoPlaces() {
        val model = SearchConfigurationModel.instance
        // Both !! assume launch already put a search configuration in the model; the places keep
        // their order, which the lead's "Paris, Lyon" location depends on.
        model.value = model.value!!.copy(searchConfiguration = model.value!!.searchConfiguration!!.copy(
            locations = listOf(Location("fr-c75056", "Villes", "Paris", "75056", null, null), Location("fr-c69123", "Villes", "Lyon", "69123", null, null))))
        screen.settle()
    }

    /** Taps the link of a text the way LinkMovementMethod does. */
    private fun tapLink(id: String) {
        val text = screen.find(id) as TextView
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)
        screen.settle()
    }

    @Test fun homeSearchServicePostsTheProjectThenThanks() {
        searchTwoPlaces()
        openProjectForm()
        screen.tap("checkBoxConditionsPartner")
        screen.tap("buttonSendMessagePartner")
        // The post happens asynchronously, so the test waits for it before reading the single
        // recorded lead.
        waitFor { leads("monchasseurimmo").isNotEmpty() }
        val body = leads("monchasseurimmo").single().getAsJsonObject("body")
        assertEquals("Jeanne", body.get("name").asString)
        assertEquals("jeanne@example.com", body.get("mail").asString)
        assertEquals("+33622334455", body.get("phone").asString)
        // Comes from the buy option that openProjectForm picked.
        assertEquals("Achat Résidentiel", body.get("project").asString)
        // the search it comes from: its places, and what is sought
        assertEquals("Paris, Lyon", body.get("location").asString)
        // The search text is passed as the assertion message, so a failure shows what was actually
        // sent.
        assertTrue(body.get("search").asString, body.get("search").asString.startsWith("Buy : "))
        waitFor { shows("buttonClosePartnerSuccess") }
    }

    @Test fun homeSearchServiceConsentExplainsThePartnerAndOpensItsSite() {
        openProjectForm()
        // The consent text's link opens the explanation, and that explanation's own link opens the
        // partner's site in a web view titled with the partner's name.
        tapLink("textViewCheckBoxPartner")
        tapLink("textViewMoreInformationPartnerModal")
        assertTrue(top() is WebViewFragment)
        assertEquals(screen.activity.getString(R.string.mon_chasseur_immo), top().requireArguments().getString("title"))
    }

    /**
     * Without the conditions box ticked, the send button posts nothing and the form stays open;
     * the 500 ms pause gives any request time to arrive before the lead list is checked.
     */
    @Test fun homeSearchServiceNeedsTheConsent() {
        openProjectForm()
        screen.tap("buttonSendMessagePartner")
        screen.pause(500)
        assertTrue(leads("monchasseurimmo").isEmpty())
        assertTrue(shows("buttonSendMessagePartner"))
    }

    /**
     * Shared start of the virgil steps: tutorial, action button, then a single buyer, which leaves
     * the test on the employment situation step.
     */
    private fun virgilUpToSituation() {
        listing.openSourceFragment("virgil")
        screen.settle()
        screen.tap("buttonNextVirgilTuto")
        screen.tap("actionButton")
        screen.tap("radioButtonBuyAlone")
    }

    @Test fun virgilStepsPostTheBuyerThenThanks() {
        virgilUpToSituation()
        screen.tap("radioButtonCDI")
        screen.tap("buttonNext")
        waitFor { leads("virgil").isNotEmpty() }
        // Only the first buyer is read; a single-buyer path is expected to post one entry in
        // "buyers".
        val buyer = leads("virgil").single().getAsJsonObject("body").getAsJsonArray("buyers")[0].asJsonObject
        assertEquals("Jeanne", buyer.get("name").asString)
        waitFor { shows("textViewFirstVirgilSuccess") }
    }

    @Test fun virgilWithTwoBuyersWaitsForTheSecondsSituation() {
        listing.openSourceFragment("virgil")
        screen.settle()
        screen.tap("buttonNextVirgilTuto")
        screen.tap("actionButton")
        screen.tap("radioButtonBuyTwo")
        // a fixed-term first buyer doesn't end it while the second may hold a steady job
        screen.tap("radioButtonCDD")
        // With two buyers, the first one's fixed-term contract alone doesn't show the refusal
        // screen; once the second buyer has a permanent contract, the flow moves on to the name
        // field.
        assertFalse(shows("textViewFirstVirgilKo"))
        screen.tap("radioButtonCDITwo")
        waitFor { shows("textInputEditTextNameInfo") }
    }

    @Test fun virgilEndsOnAFixedTermContract() {
        virgilUpToSituation()
        screen.tap("radioButtonCDD")
        // A single buyer on a fixed-term contract ends at the refusal text, and no lead is posted.
        assertTrue(shows("textViewFirstVirgilKo"))
        assertTrue(leads("virgil").isEmpty())
    }

    @Test fun prettoLogsTheLeadAndOpensItsPage() {
        listing.openSourceFragment("pretto")
        screen.settle()
        screen.tap("buttonNextPrettoTuto")
        waitFor { leads("pretto").isNotEmpty() }
        assertTrue(top() is WebViewFragment)
    }

    /**
     * Flattens the fragment tree depth-first, each fragment before its children, so fragments
     * nested inside the advert page are found too.
     */
    private fun all(fs: List<Fragment> = main.supportFragmentManager.fragments): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** Opens the first advert of the results and waits for its loan simulation's first answer. */
    private fun openSimulation(): AdvertPrettoFragment {
        // Clicks the row at adapter position 1, then waits for the advert page's loan simulation
        // to appear somewhere in the tree and to show its first payment.
        listing.view!!.findViewById<RecyclerView>(R.id.recyclerViewAdverts).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.settle()
        waitFor { all().any { it is AdvertPrettoFragment } }
        val simulation = all().filterIsInstance<AdvertPrettoFragment>().first()
        waitFor { simulation.binding.textViewMonthlyPayment.text.isNotEmpty() }
        return simulation
    }

    /** The monthly payment of [amount] over [years] at the backend's rate, in whole euros. */
    private fun annuity(amount: Int, years: Int): String {
        val rate = 3.5 / 100 / 12
        // Standard annuity formula, truncated: for 200000 over 20 years the rate is 0.035/12, the
        // divisor 1 − (1+rate)^−240 ≈ 0.5029, giving about 1159.9 and so "1159".
        return (amount * rate / (1 - Math.pow(1 + rate, -12.0 * years))).toInt().toString()
    }

    /**
     * Keeps only the digits, so separators and currency signs in the shown text drop out before
     * the comparison with annuity().
     */
    private fun shownPayment(simulation: AdvertPrettoFragment) = simulation.binding.textViewMonthlyPayment.text.filter { it.isDigit() }.toString()

    @Test fun theAdvertsLoanSimulationShowsTheMonthlyPaymentAndItsCardHidesOrOpensPretto() {
        val simulation = openSimulation()
        // 20 % down, the rest over 20 years at the backend's rate
        val price = simulation.requireArguments().getInt("price")
        // The contribution bar starts at a fifth of the price, truncated: a price of 250000 puts
        // it at 50000.
        assertEquals((price * 0.20).toInt(), simulation.binding.seekBarPrettoContribution.progress)
        assertEquals(annuity(price - simulation.binding.seekBarPrettoContribution.progress, 20), shownPayment(simulation))
        val card = all().filterIsInstance<AdvertServiceFragment>().first()
        // Tapping the service layout hides the card and stores false in the pretto pref; a tap on
        // the card's root then still opens the pretto tutorial.
        card.binding.includeLayoutService.root.performClick()
        assertEquals(View.GONE, card.binding.root.visibility)
        assertEquals(false, PrefKey.PREFS_PUB_PRETTO.getBoolean())
        card.binding.root.performClick()
        screen.settle()
        assertTrue(top() is PrettoTutorialFragment)
    }

    @Test fun theLoanSimulationFollowsTheDurationTypedAndItsButtonOpensPretto() {
        val simulation = openSimulation()
        val amount = simulation.requireArguments().getInt("price") - simulation.binding.seekBarPrettoContribution.progress
        // typed in this page's field (the pager keeps the next advert's page too)
        simulation.binding.textInputEditTextPrettoDuration.setText("15")
        // The payment updates after the typed duration, so the test polls until the shown digits
        // equal the 15-year annuity of the same amount.
        waitFor { shownPayment(simulation) == annuity(amount, 15) }
        simulation.binding.buttonPretto.performClick()
        waitFor { leads("pretto").isNotEmpty() }
        assertTrue(top() is WebViewFragment)
    }

    @Test fun elbeFenLogsTheLeadAndOpensTheComparator() {
        listing.openSourceFragment("elbefen")
        screen.settle()
        screen.tap("buttonNextElbeFenTuto")
        waitFor { leads("elbefen").isNotEmpty() }
        assertTrue(top() is WebViewFragment)
    }

    @Test fun lukoLogsTheLeadAndOpensItsPage() {
        listing.openSourceFragment("luko")
        screen.settle()
        screen.tap("buttonNextLukoTuto")
        waitFor { leads("luko").isNotEmpty() }
        assertTrue(top() is WebViewFragment)
    }

    /** Nothing in the app opens this tutorial: it is shown the way the app shows partner screens. */
    @Test fun jaltatorLogsTheLeadAndOpensItsPage() {
        // Shown directly on the main activity, then handled like the other partners: tutorial
        // button, lead posted, web page on top.
        main.showFragment(JaltatorTutoFragment(), true)
        screen.settle()
        screen.tap("buttonNextJaltatorTuto")
        waitFor { leads("jaltator").isNotEmpty() }
        assertTrue(top() is WebViewFragment)
    }
}
