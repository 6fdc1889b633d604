/*
 * Onboarding step that asks for a minimum surface. The field is pre-filled from
 * SearchConfigurationModel, and each edit, through addNumberFormatter's callback, stores the
 * parsed number back into the model and asks OnboardingActivity to reload the search
 * configuration; the IME done action moves on through the activity's next button.
 */
package app.onboarding

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.common.addNumberFormatter
import app.filters.setFormattedText
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setSurfaceMin
import com.torvavan.common.utils.extensions.setOnImeDone
import com.torvavan.common.utils.extensions.showKeyboard
import com.torvavan.greenacres.R
import com.bratenex.view.onboarding.OnboardingActivity
import helpers.AppContextHolder
import viewbinding.viewBinding

class SurfaceFragment : Fragment(R.layout.fragment_onboarding_surface) {

    private val binding by viewBinding(SurfaceBinder)

    companion object SurfaceFactory {

        fun newInstance(indexPage: Int): SurfaceFragment =
            SurfaceFragment().apply {
                arguments = bundleOf(
                    "ARG_POSITION" to indexPage
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rootView.setOnTouchListener(KeyboardDismissTouchListener(this))
        val surfaceMin = SearchConfigurationModel.instance.value?.surfaceMin
        // A null stored minimum leaves the field empty, so the hint built from the
        // suggestion_surface_min integer shows instead.
        if (surfaceMin != null) {
            binding.input.setFormattedText(surfaceMin.toInt())
        }
        binding.input.hint =
            getString(R.string.ex_x).format(resources.getInteger(R.integer.suggestion_surface_min))

        binding.input.setOnImeDone {
            (activity as OnboardingActivity).clickNextButton()
        }
        addNumberFormatter(viewLifecycleOwner, binding.input) {
            // Whitespace is stripped before parsing, so "1 200" becomes 1200; empty text, other
            // characters or a value past Int range such as "3000000000" give null, which is passed
            // to setSurfaceMin as is.
            val number = binding.input.text?.replace("\\s".toRegex(), "")?.toIntOrNull()
            SearchConfigurationModel.instance.setSurfaceMin(number)
            (activity as OnboardingActivity).loadSearchConfiguration()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this page opens the keyboard on the field again.
        binding.input.showKeyboard(requireContext())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppContextHolder.isTablet(this)) {
            (activity as OnboardingActivity).applyTitleMargins(binding.label)
        }
    }

}
