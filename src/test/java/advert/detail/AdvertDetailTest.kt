/*
 * Exercises the advert detail pager reached from the search results. It covers paging through
 * adverts, what each page shows, and the photo, map, price-history, share and call actions. It
 * also covers the loan simulation and a stale-advert check run through a web view. Detail opens
 * the pager, with or without an advert id or through openPushed, and exposes its screen, pager,
 * current page and listing. Tests then assert on views and on the stub backend. The After hook
 * forgets the visitor so a test that signs in does not carry over.
 */
package advert.detail

import start.signIn
import org.junit.After
import start.forgetVisitor
import account.WebViewFragment
import advert.map.AdvertMapFullScreenFragment
import advert.price.PriceEvolutionBottomSheet
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratenex.view.advert.photo.PhotoActivity
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.stubGet
import network.Resource
import viewmodel.BotViewModel
import androidx.lifecycle.ViewModelProvider
import com.torvavan.common.model.advert.AdvertStatus

/** The advert detail, from the search results. */
@RunWith(RobolectricTestRunner::class)
class AdvertDetailTest {
    @After fun forget() = forgetVisitor()

    /**
     * A new Detail for each test instance; screen is a getter on it, so the tests always use the
     * Detail's own screen.
     */
    private val detail = Detail()
    private val screen get() = detail.screen

    /**
     * Text of the view with that id name; the cast fails the test if the view is not a TextView.
     */
    private fun shown(id: String) = (screen.find(id) as TextView).text.toString()

    /**
     * Flattens a view tree depth-first, the view itself first; a view that is not a group yields
     * only itself. E.g. a layout with two leaf children gives [layout, child0, child1].
     */
    private fun descendants(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    @Test fun anAdvertOpensFromTheResultsAndSwipesToTheNext() {
        detail.open()
        val adverts = detail.listing.listState.adverts
        // The pager opens on the first result and holds one page per listed advert.
        assertEquals(adverts[0].id, detail.page.advert!!.id)
        assertEquals(adverts.size, detail.viewPager.adapter!!.count)
        screen.swipe("viewPager")
        // One swipe must move to the second result; the page's advert changes asynchronously,
        // hence the wait.
        detail.waitFor { detail.page.advert?.id == adverts[1].id }
    }

    @Test fun swipingToTheLastAdvertLoadsTheNextPage() {
        detail.open()
        val adverts = detail.listing.listState.adverts
        // The first results page holds 24 adverts; 23 swipes reach the last of them, which must
        // load the next page and grow the pager to 48.
        assertEquals(24, detail.viewPager.adapter!!.count)
        screen.swipe("viewPager", 23)
        detail.waitFor { detail.viewPager.adapter!!.count == 48 }
        // All 48 ids must differ, so the second page did not repeat the first.
        assertEquals(48, adverts.map { it.id }.distinct().size)
        screen.swipe("viewPager")
        // One more swipe goes to index 24, the first advert of the new page.
        detail.waitFor { detail.page.advert?.id == adverts[24].id }
    }

    @Test fun aStaleAdvertSendsItsSourcePageToTheBotHost() {
        val page = detail.open("A1039")
        val web = shadowOf(page.binding.webViewAdvert)
        // For this advert the page loads its source URL in the web view.
        assertEquals(page.advert!!.sourceUrl, web.lastLoadedUrl)
        // onPageFinished is called by hand; after the pause, the last script run must be the one
        // reading the whole document's HTML.
        web.webViewClient.onPageFinished(page.binding.webViewAdvert, web.lastLoadedUrl)
        screen.pause(3000)
        assertEquals("document.documentElement.outerHTML", web.lastEvaluatedJavascript)
        // The callback gets a JSON-quoted HTML string, as evaluateJavascript hands results back;
        // both the view model and the backend must then mark the advert expired.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"<html><body><h1>Annonce expirée</h1></body></html>\"")
        val status = ViewModelProvider(page)[BotViewModel::class.java].advertStatus
        detail.waitFor { status.value is Resource.Success }
        assertEquals(true, ((status.value as Resource.Success<*>).data as AdvertStatus).isExpired)
        assertTrue(stubGet("v7.0/adverts/A1039").asJsonObject.get("isExpired").asBoolean)
    }

    @Test fun thePagesShowTheAdvert() {
        val advert = detail.open().advert!!
        assertEquals(advert.summary!!.trim(), detail.view<TextView>(R.id.textViewSummaryAdvert).text.toString())
        assertTrue(detail.view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0)
        assertEquals(advert.agencyAccount!!.agencyName, detail.view<TextView>(R.id.textViewAgencyNameAdvert).text.toString())
        assertTrue(detail.view<TextView>(R.id.textViewMonthlyPayment).text.isNotBlank())
        assertTrue(detail.view<View>(R.id.includeLayoutService).isShown)
        // the line reads the advert's date
        val since = advert.publicationDate!!.take(10).split("-").reversed().joinToString("/")
        detail.waitFor { detail.view<TextView>(R.id.textViewCountViewAdvert).text.endsWith("since $since") }
    }

    @Test fun aProgrammeShowsItsLotsByTypeAndRooms() {
        val program = detail.openPushed("A1011").advert!!.program!!
        val lots = detail.view<RecyclerView>(R.id.recyclerViewLots)
        // Only lots of property types 3, 5 and 6 count, one row per pair of type and room count, a
        // missing count taken as 0; e.g. two type-3 lots of 2 rooms and one with no count make two
        // rows.
        val groups = program.lots!!.filter { it.propertyType in listOf(3, 5, 6) }.groupBy { it.propertyType to (it.roomCount ?: 0) }
        detail.waitFor { lots.adapter?.itemCount == groups.size }
        // The programme's name must appear in some text view anywhere in the page.
        assertTrue(descendants(detail.page.requireView()).any { (it as? TextView)?.text?.toString() == program.name })
    }

    @Test fun aPhotoOpensFullScreenAtItsPositionAndItsCallComesBack() {
        val page = detail.open()
        val main = screen.activity
        // The first clickable view inside the photo pager opens the photo activity; it must start
        // at position 0, with -1 as the default when the extra is missing.
        descendants(page.binding.loopingViewPagerAdvert).first { it.hasOnClickListeners() }.performClick()
        screen.settle()
        val photo = screen.activity as PhotoActivity
        assertEquals(0, photo.intent.getIntExtra("position", -1))
        // The call button must finish the photo activity with RESULT_OK; receiveResult then hands
        // that result to the main activity, which must show the agency's phone in a dialog.
        photo.findViewById<View>(R.id.imageButtonCall).performClick()
        val shadow = shadowOf(photo)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertTrue(photo.isFinishing)
        screen.settle()
        shadowOf(main).receiveResult(photo.intent, shadow.resultCode, shadow.resultIntent)
        screen.settle()
        assertEquals(page.advert!!.agencyAccount!!.phone, detail.dialogMessage())
    }

    @Test fun theMapShowsTheAdvertAndOpensFullScreen() {
        val advert = detail.open().advert!!
        val map = detail.view<MapView>(R.id.mapViewAdvert).map
        // Markers appear only once the map is ready, so the test waits before reading the single
        // marker's position.
        detail.waitFor { map.markers.isNotEmpty() }
        assertEquals(LatLng(advert.latitude!!, advert.longitude!!), map.markers.single().position)
        detail.tap(R.id.textViewMapTitleAdvert)
        val full = detail.fragment<AdvertMapFullScreenFragment>()!!
        val fullMap = descendants(full.requireView()).filterIsInstance<MapView>().single().map
        // The full-screen map may show either a marker or a circle, so either one ends the wait.
        detail.waitFor { fullMap.markers.isNotEmpty() || fullMap.circles.isNotEmpty() }
        // the toolbar: the advert's place and its price
        assertEquals(advert.location, shown("textViewToolbarTitle"))
        // The toolbar's price must read exactly as the page's price text.
        assertEquals(shown("textViewPriceAdvert"), shown("textViewToolbarPriceAdvert"))
    }

    @Test fun thePriceHistoryOpensItsSheet() {
        val page = detail.open("A1001")
        val deltas = page.advert!!.advertDeltaPriceDtos!!
        detail.tap(R.id.buttonInfoPriceEvolutionAdvert)
        // The sheet's list comes from the last, newest window root; more than one root shows a
        // second window is open, and it lists one row per price change.
        val sheet = descendants(screen.roots().last()).filterIsInstance<RecyclerView>().single()
        assertTrue(screen.roots().size > 1)
        assertEquals(deltas.size, sheet.adapter!!.itemCount)
        // the phone turns with the sheet open: the sheet is made again, and the app goes on
        screen.rotate()
        // Finding the sort label after rotation shows the app went on with the sheet made again.
        screen.find("textViewSortBy")
    }

    @Test fun shareCallAndSourceFromTheDetail() {
        val page = detail.open()
        val advert = page.advert!!
        screen.tap("imageButtonShareAdvert")
        val chooser = screen.handedOn.single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Share must hand on a chooser whose wrapped intent's text contains the advert id.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(advert.id!!))

        screen.tap("imageButtonCallAdvert")
        assertEquals(advert.agencyAccount!!.phone, detail.dialogMessage())
        // Cancelling the call dialog clears it before the source link is tapped.
        screen.tap(screen.activity.getString(R.string.annuler))

        // the source link reads as one and opens the advertiser's page
        screen.tap(screen.activity.getString(R.string.voir_sur_le_site))
        assertEquals(advert.sourceUrl, shadowOf(detail.fragment<WebViewFragment>()!!.binding.webView).lastLoadedUrl)
    }

    /** Durations and down payments typed in either order, one digit or two: 3.5 % over the seek bar's years. */
    @Test fun theLoanSimulationFollowsWhatIsTyped() {
        detail.open("A1008")
        screen.type("textInputEditTextPrettoContribution", "80 000")
        // Amounts are typed and shown with spaces between thousands, and each change must
        // recompute the monthly payment.
        detail.waitFor { shown("textViewMonthlyPayment") == "1 333 €" }
        screen.type("textInputEditTextPrettoDuration", "8")
        // The test expects a typed duration of 8 to be raised to 10, with the payment recomputed
        // for 10.
        detail.waitFor { shown("textInputEditTextPrettoDuration") == "10" && shown("textViewMonthlyPayment") == "2 274 €" }
        screen.type("textInputEditTextPrettoDuration", "15")
        detail.waitFor { shown("textViewMonthlyPayment") == "1 644 €" }
        screen.type("textInputEditTextPrettoContribution", "62 000")
        detail.waitFor { shown("textViewMonthlyPayment") == "1 772 €" }
    }

    /** An advert swiped away and back shows all its data, once. */
    @Test fun anAdvertComingBackInThePagerShowsItsDataOnce() {
        detail.open("A1008")
        screen.type("textInputEditTextPrettoDuration", "8")
        // The duration is changed before swiping two pages away and back, so the returning page
        // must bind its price and agency again.
        screen.swipe("viewPager", 2)
        screen.swipe("viewPager", -2)
        detail.waitFor { shown("textViewPriceAdvert") == "310 000 €" && shown("textViewAgencyNameAdvert") == "Rhône Habitat Conseil" }
        screen.pause(1000)
        // Only one view-count line may exist on the whole screen after the return, so the page did
        // not add its data twice.
        assertEquals(1, screen.views().count { screen.idOf(it) == "textViewCountViewAdvert" })
    }

    @Test fun aFavoriteIsAddedFromTheDetail() {
        // The visitor signs in first, so the favorite is added for a signed-in account.
        signIn("0645112233")
        val page = detail.open()
        page.binding.favoriteButton.performClick()
        // The tap leads to the advert reloading; the favorite must then be in the main view
        // model's adverts.
        detail.waitFor { page.isAdvertLoaded }
        assertTrue(page.mainViewModel.adverts.any { it.id == page.advert!!.id })
    }
}
