/*
 * Shows confirmation after a feedback report and offers two ways back to the advert error screen:
 * the button, and the system back press handled by BackPressHandler.
 */
package app.advert.error

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentAdvertErrorReportSuccessBinding
import helpers.AppContextHolder
import viewbinding.fragmentBinding

class ReportSuccessFragment : Fragment(R.layout.fragment_advert_error_report_success) {

    private val binding by fragmentBinding(FragmentAdvertErrorReportSuccessBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Registered with viewLifecycleOwner, so the callback is removed when this view is
        // destroyed. The handler disables it after its first use.
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = BackPressHandler(this))

        binding.run {
            buttonBackFromErrorSuccess.setOnClickListener {
                AppContextHolder.replaceFragment(
                    this@ReportSuccessFragment,
                    AdvertErrorFragment::class.java.name,
                    R.id.fragmentContainerViewErrorAdvert
                )
            }
        }
    }
}
