/*
 * Shows a rejection screen whose title depends on the "type" argument, with a subtitle whose site
 * name is a tappable VirgilKoLinkSpan that opens the site in a web view above this screen. The
 * action button pops the back stack. Build it through newInstance, since onViewCreated reads its
 * arguments with requireArguments.
 */
package app.virgil

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.torvavan.greenacres.R
import app.binding.ButtonTextsBinding
import viewbinding.fragmentBinding

class VirgilKoFragment : Fragment(R.layout.fragment_service_virgil_ko) {
    companion object {
        /**
         * Only the value "beginning" selects the primary-residence message; any other key, or
         * none, selects the profile message.
         */
        fun newInstance(key: String) =
            VirgilKoFragment().apply {
                arguments = bundleOf("type" to key)
            }
    }

    val binding by fragmentBinding(ButtonTextsBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text =
            if (requireArguments().getString("type") ==
                "beginning"
            ) {
                getString(R.string.malheureusement_virgil_adresse_pour_instant_uniquement_aux_personnes_qui_souhaitent_acheter_leur_résidence_principale)
            } else {
                getString(R.string.malheureusement_votre_profil_ne_correspond_pas_aux_critères_actuellement_requis_par_virgil)
            }

        val resStr =
            resources.getString(R.string.pour_en_savoir_plus_hésitez_pas_à_consulter_le_x)
        val formattedStr = String.format(resStr, resources.getString(R.string.site_de_virgil))
        val spannable = SpannableString(formattedStr)
        // With the template "See the %1$s here", the first '%' is at 8, so a seven-character name
        // spans 8 to 15; this holds only if the placeholder is the template's first '%'.
        val link = VirgilKoLinkSpan(this)
        // The site name is inserted where the format placeholder starts
        spannable.setSpan(
            link,
            resStr.indexOf('%'),
            resStr.indexOf('%') + resources.getText(R.string.site_de_virgil).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        binding.subtitleText.apply {
            text = spannable
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.actionButton.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
