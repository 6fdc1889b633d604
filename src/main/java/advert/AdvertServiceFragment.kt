/*
 * Sets up a reusable partner-advert card from the "service" string argument. Each known value sets
 * the card's title, description, button label and mascot. It also attaches two click listeners:
 * one on the included card layout and one on the whole root view. Missing or unknown values hide
 * the root instead. For "monchasseurimmo" the title also depends on a stored "partner_immo"
 * preference. Every listener gets this fragment plus an integer selector, and can reach back into
 * its binding.
 */
package advert

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import helpers.AppContextHolder
import com.torvavan.common.utils.extensions.hide
import com.torvavan.greenacres.R
import databinding.FragmentAdvertServiceBinding
import bb.Preferences
import viewbinding.viewBinding

class AdvertServiceFragment : Fragment(R.layout.fragment_advert_service) {

    /**
     * Public so listeners can reach owner.binding.root; for example, ServiceClickListener uses it
     * to hide the card.
     */
    val binding by viewBinding(FragmentAdvertServiceBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        // If arguments is null, the safe call yields null. That case, a missing key, or any
        // unlisted string all fall to the else branch.
        when (arguments?.getString("service")) {
            "virgil" -> {
                binding.includeLayoutService.textTitle.setText(getString(R.string.plus_grand_avec_le_même_budget))
                binding.includeLayoutService.textDescription.setText(getString(R.string.possible_avec_virgil))
                binding.includeLayoutService.textButton.setText(getString(R.string.découvrir))
                binding.includeLayoutService.imageMascot.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_mascot_happy_key))

                // Taps on the included card go to the card's own listener; taps on the rest of the
                // root go to the second listener. ServiceClickListener with 0 hides this card,
                // logs "hide_virgil" and stores false for PREFS_PUB_VIRGIL.
                binding.includeLayoutService.root.setOnClickListener(ServiceClickListener(this, 0))
                binding.root.setOnClickListener(ChasseurImmoClickListener(this, 1))
            }
            "pretto" -> {
                binding.includeLayoutService.textTitle.setText(getString(R.string.marre_de_comparer_les_financements))
                binding.includeLayoutService.textDescription.setText(getString(R.string.obtiens_mon_prêt))
                binding.includeLayoutService.textButton.setText(getString(R.string.découvrir))
                binding.includeLayoutService.imageMascot.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_mascot_standing_money))

                binding.includeLayoutService.root.setOnClickListener(PrettoClickListener(this, 0))
                binding.root.setOnClickListener(LukoClickListener(this, 0))
            }
            "elbefen" -> {
                binding.includeLayoutService.textTitle.setText(getString(R.string.besoin_ouvrir_un_compteur))
                binding.includeLayoutService.textDescription.setText(getString(R.string.je_compare_les_fournisseurs))
                binding.includeLayoutService.textButton.setText(getString(R.string.découvrir))
                binding.includeLayoutService.imageMascot.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_mascot_magnifying_glass))

                binding.includeLayoutService.root.setOnClickListener(ImmoElbeFenClickListener(this, 1))
                binding.root.setOnClickListener(PrettoClickListener(this, 1))
            }
            "luko" -> {
                binding.includeLayoutService.textTitle.setText(getString(R.string.un_déménagement_de_prévu))
                binding.includeLayoutService.textDescription.setText(getString(R.string.assurez_votre_bien_en_2_min))
                binding.includeLayoutService.textButton.setText(getString(R.string.découvrir))
                binding.includeLayoutService.imageMascot.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_mascot_lock))

                binding.includeLayoutService.root.setOnClickListener(LukoClickListener(this, 1))
                // ServiceClickListener with 1 logs "click_partner_luko" and asks the hosting
                // MainActivity to show a new LukoFragment.
                binding.root.setOnClickListener(ServiceClickListener(this, 1))
            }
            "monchasseurimmo" -> {

                // The preference is read through the application-wide context holder, not this
                // fragment's context. Any value other than "a" or "b", including no stored value,
                // uses the else texts.
                when(Preferences.from(AppContextHolder.instance).getString("partner_immo")) {
                    "a" -> {
                        binding.includeLayoutService.textTitle.setText(getString(R.string.pas_le_temps_pour_vos_recherches))
                        binding.includeLayoutService.textDescription.setText(getString(R.string.je_fais_appel_à_un_chasseur))
                        binding.includeLayoutService.textButton.setText(getString(R.string.découvrir))
                    }
                    "b" -> {
                        binding.includeLayoutService.textTitle.setText(getString(R.string.accélérez_vos_recherches))
                        binding.includeLayoutService.textDescription.setText(getString(R.string.je_fais_appel_à_un_chasseur))
                        binding.includeLayoutService.textButton.setText(getString(R.string.découvrir))
                    }
                    else -> {
                        binding.includeLayoutService.textTitle.setText(getString(R.string.trop_de_visites))
                        binding.includeLayoutService.textDescription.setText(getString(R.string.je_fais_appel_à_un_chasseur))
                        binding.includeLayoutService.textButton.setText(getString(R.string.découvrir))
                    }
                }

                // Set after the inner when, so all three title variants share this mascot and the
                // same pair of listeners.
                binding.includeLayoutService.imageMascot.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_mascot_giving_key))

                binding.includeLayoutService.root.setOnClickListener(ChasseurImmoClickListener(this, 0))
                binding.root.setOnClickListener(ImmoElbeFenClickListener(this, 0))
            }
            else -> {
                // Nothing is filled in and no listener is attached here, so the card shows only
                // its layout defaults if it is made visible again.
                hide(binding.root)
            }
        }
    }

    companion object
}
