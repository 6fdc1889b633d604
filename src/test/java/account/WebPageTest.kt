/*
 * Robolectric test that signs in, launches the main activity, opens an advert from the search
 * results and then follows its page link into the web view. It checks that the web view loaded the
 * advert's source URL. It checks that the contact button's enabled state matches the view model's
 * canContact for that advert's agency. It checks that the see-advert button leads to the contact
 * form. Visitor state is forgotten after the test.
 */
package account

import advert.detail.AdvertClickListener
import advert.detail.AdvertOverviewFragment
import advert.list.ListingFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bratenex.view.index.MainActivity
import com.torvavan.greenacres.R
import contact.ContactFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.forgetVisitor
import start.Screen
import start.waitFor

/** An advert's own page in the web view, with its contact and see-advert buttons, from the start. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    private val screen = Screen()
    private val main get() = screen.activity as MainActivity
    private val listing get() = main.searchFragment.childFragmentManager.findFragmentById(R.id.fragmentContainerViewAdverts) as ListingFragment
    /**
     * Flattens fragments depth-first, each fragment followed by its children, so overview
     * fragments nested in child managers are found too.
     */
    private fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun waitFor(check: () -> Boolean) = screen.waitFor(check)

    @After fun end() = forgetVisitor()

    @Test fun theAdvertPageShowsItsButtonsAndSeeAdvertOpensTheContactForm() {
        signInNamed("0633445566")
        screen.launch()
        screen.pause(2000)
        waitFor { listing.listState.adverts.isNotEmpty() }
        listing.view!!.findViewById<RecyclerView>(R.id.recyclerViewAdverts).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Waits until some overview fragment at any depth has its view, so its binding exists
        // before the link is followed.
        waitFor { all(main.supportFragmentManager.fragments).any { it is AdvertOverviewFragment && it.view != null } }
        val overview = all(main.supportFragmentManager.fragments).filterIsInstance<AdvertOverviewFragment>().first()
        val advert = listing.listState.adverts[0]
        // the overview's link to the advert's page, as its view would run it
        AdvertClickListener(false, overview, advert.sourceUrl, advert).onClick(null)
        screen.settle()
        // The web page is expected to be the last fragment added to the activity's own manager.
        val page = main.supportFragmentManager.fragments.last() as WebViewFragment
        assertEquals(advert.sourceUrl, shadowOf(page.binding.webView).lastLoadedUrl)
        val agency = advert.agencyAccount
        // The expected state is computed by the view model from the advert's program and agency
        // fields, so the test follows that rule rather than a fixed value. A null agency passes
        // nulls for each of its fields.
        assertEquals(page.viewModel.canContact(advert.program != null, agency?.isAccountReachable, agency?.hasHiddenContactInfo, agency?.phone, agency?.accountType),
            page.binding.buttonContactWebView.isEnabled)
        screen.tap("buttonAdvertWebView")
        // The see-advert tap must leave the contact form on top of the activity's manager.
        assertTrue(main.supportFragmentManager.fragments.last() is ContactFragment)
    }
}
