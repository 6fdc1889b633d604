/*
 * Bottom sheet that shows one sentence naming a partner and turns the partner's name into a
 * tappable link. The sentence comes from formatting a string resource with the name. The link
 * range is found from where '%' sits in the unformatted resource, and a MonChasseurLinkSpan is
 * attached over it. The binding factory looks up the single text view and fails fast when it is
 * absent.
 */
package partner

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.SingleTextBinding
import androidx.viewbinding.ViewBindings as i2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.greenacres.R
import viewbinding.fragmentBinding

class MoreInformationSheet : BottomSheetDialogFragment() {

  private val binding by fragmentBinding(MoreInformationBindingFactory)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_modal_bottom_sheet_more_information, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // make the partner name inside the text clickable
    val titleText = binding.titleText
    val spannable = SpannableString(
      String.format(
        resources.getString(R.string.en_remplissant_ce_formulaire_vous_autorisez_bratenex_à_communiquer_votre_projet_de_recherche_à_notre_partenaire_x),
        resources.getString(R.string.mon_chasseur_immo)
      )
    )
    val linkSpan = MonChasseurLinkSpan(this@MoreInformationSheet)
    // Precondition: the first '%' in the template is its placeholder. Formatting copies the text
    // before it unchanged, so that index is also where the name starts. With no '%', indexOf gives
    // -1 and setSpan rejects it.
    val start = resources.getString(R.string.en_remplissant_ce_formulaire_vous_autorisez_bratenex_à_communiquer_votre_projet_de_recherche_à_notre_partenaire_x)
      .indexOf('%')
    // Example: '%' at index 40 and a 17-character name give the span range 40 to 57.
    val end = resources.getText(R.string.mon_chasseur_immo).length +
      resources.getString(R.string.en_remplissant_ce_formulaire_vous_autorisez_bratenex_à_communiquer_votre_projet_de_recherche_à_notre_partenaire_x)
        .indexOf('%')
    spannable.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    titleText.text = spannable
    // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan.
    titleText.movementMethod = LinkMovementMethod.getInstance()
  }

  object MoreInformationBindingFactory : (View) -> SingleTextBinding {

    override fun invoke(view: View): SingleTextBinding {
      val textView = i2.findChildViewById<android.view.View>(view, R.id.textViewMoreInformationPartnerModal) as TextView?
      if (textView == null) {
        val resourceName = view.resources.getResourceName(R.id.textViewMoreInformationPartnerModal)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
      return SingleTextBinding(view as LinearLayout, textView)
    }
  }
}
