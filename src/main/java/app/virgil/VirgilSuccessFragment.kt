/*
 * Shows the success screen, whose text links the site name through a VirgilSuccessLinkSpan. The
 * action button pops one back stack entry, while system Back, handled by a callback tied to the
 * view lifecycle, pops every entry to leave the whole flow.
 */
package app.virgil

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torvavan.greenacres.R
import app.binding.ButtonTextPairBinding2
import viewbinding.fragmentBinding

class VirgilSuccessFragment : Fragment(R.layout.fragment_service_virgil_success) {
    private val binding by fragmentBinding(ButtonTextPairBinding2::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val resStr =
            resources.getString(R.string.ici_là_hésitez_pas_à_consulter_le_x_pour_en_savoir_plus)
        val formattedStr = String.format(resStr, resources.getString(R.string.site_de_virgil))
        val spannable = SpannableString(formattedStr)
        // The span starts at the template's first '%', so the template must have no other '%'
        // before its placeholder.
        val link = VirgilSuccessLinkSpan(this)
        // The site name is inserted where the format placeholder starts
        spannable.setSpan(
            link,
            resStr.indexOf('%'),
            resStr.indexOf('%') + resources.getText(R.string.site_de_virgil).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        binding.titleText.apply {
            text = spannable
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.actionButton.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
        ) {
            // Disabling the callback first makes later Back presses skip it; a null name with the
            // inclusive flag pops every back stack entry.
            if (isEnabled) {
                isEnabled = false
                requireActivity().supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE,
                )
            }
        }
    }
}
