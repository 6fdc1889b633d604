/*
 * Drives the advert detail's contact form under Robolectric and checks the stub server, the shown
 * views and the stored preferences. Each test opens an advert through the shared Detail and then
 * opens the form from its button. A send is verified by counting the stub's recorded contacts
 * before and after.
 */
package contact

import start.signIn
import org.junit.After
import start.forgetVisitor
import advert.detail.Detail
import app.util.AppPrefs.PrefKey
import com.torvavan.greenacres.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Contacting the agency from an advert by the form. */
@RunWith(RobolectricTestRunner::class)
class ContactTest {
    @After fun forget() = forgetVisitor()

    /**
     * JUnit builds a new test instance for each test, so every test gets its own Detail.
     */
    private val detail = Detail()
    private val screen get() = detail.screen

    /**
     * Settling lets the fragment transaction run before the form is looked up; the !! fails the
     * test if no ContactFragment is shown.
     */
    private fun openForm(): ContactFragment {
        detail.page.binding.buttonMessageAdvert.performClick()
        screen.settle()
        return detail.fragment<ContactFragment>()!!
    }

    @Test fun theFormSendsTheRequestAndThenShowsTheAgency() {
        signIn("0645223344")
        val advert = detail.open().advert!!
        val form = openForm()
        // Counted before sending so the wait below needs exactly one new contact, whatever earlier
        // tests left on the stub.
        val before = StubServer.start().contacts().size
        screen.type("textInputEditTextNameContact", "Jeanne Martin")
        screen.type("textInputEditTextMailContact", "jeanne.martin@example.org")
        screen.type("textInputEditTextMessageContact", "Is it still available?")
        screen.tap("buttonSendMessageContact")
        detail.waitFor { StubServer.start().contacts().size == before + 1 }
        // The last recorded contact is the one just sent, so its fields must match the advert and
        // the typed values.
        val sent = StubServer.start().contacts().last()
        assertEquals(advert.id, sent.get("advertId").asString)
        assertEquals("Jeanne Martin", sent.get("fullName").asString)
        assertEquals("jeanne.martin@example.org", sent.get("email").asString)
        detail.waitFor { form.binding.includeLayoutContactAgencyInfos.root.isShown }
        assertTrue(form.binding.includeLayoutContactAgencyInfos.textViewAgencyInfosContact.text.contains(advert.agencyAccount!!.agencyName!!))
        // The contacted adverts are kept as one comma-joined string, which must now include this
        // advert's id.
        assertTrue(PrefKey.PREFS_CONTACTED_ADVERTS.getString()!!.split(",").contains(advert.id))
    }

    @Test fun aWrongNameOrEmailIsNotSent() {
        signIn("0645223344")
        detail.open()
        val form = openForm()
        val before = StubServer.start().contacts().size
        // The name has a digit and punctuation and the email has no at-sign, so both fields must
        // show an error.
        screen.type("textInputEditTextNameContact", "J3anne!")
        screen.type("textInputEditTextMailContact", "jeanne.example.org")
        screen.tap("buttonSendMessageContact")
        // This gives any send time to happen; the count must still equal the earlier one.
        screen.pause(500)
        assertEquals(before, StubServer.start().contacts().size)
        assertNotNull(form.binding.includeLayoutContactForm.textInputLayoutNameContact.error)
        assertNotNull(form.binding.includeLayoutContactForm.textInputLayoutMailContact.error)
    }

    @Test fun aProgrammesLotIsContactedByItsReference() {
        val program = detail.openPushed("A1011").advert!!.program!!
        val lots = detail.view<RecyclerView>(R.id.recyclerViewLots)
        detail.waitFor { (lots.adapter?.itemCount ?: 0) > 0 }
        // The click expands the first lot row, and after settling the contact button is looked up
        // on the same holder.
        lots.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.settle()
        val button = lots.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.buttonContactLotDetails)
        button.performClick()
        screen.settle()
        // A form opened from a lot takes that lot's reference as its advert id.
        assertTrue(program.lots!!.any { it.referenceId == detail.fragment<ContactFragment>()!!.advertId })
    }

    @Test fun anAdvertAlreadyContactedShowsTheAgencyCard() {
        val advert = detail.open().advert!!
        // The leading comma only adds an empty element when the string is split, so the id is
        // still found.
        PrefKey.PREFS_CONTACTED_ADVERTS.setString(",${advert.id}")
        val form = openForm()
        assertTrue(form.binding.includeLayoutContactAgencyInfos.root.isShown)
        assertFalse(form.binding.includeLayoutContactForm.root.isShown)
        // Back from the agency card closes the form, so no ContactFragment remains.
        screen.tap("buttonBackContact")
        assertEquals(null, detail.fragment<ContactFragment>())
    }
}
