/*
 * Shows an advert's trimmed summary from the fragment arguments. When the anti-VZ flag is set and
 * the view model accepts the source URL, a clickable "see more" label is appended to the summary.
 * Tapping it asks the view model, shared with the parent fragment, to open the advert page for
 * that URL using the activity's fragment manager.
 */
package advert.detail

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentAdvertSummaryBinding
import com.torvavan.greenacres.R
import viewbinding.viewBinding
import viewmodel.AdvertViewModel

/**
 * Fragment displaying advert summary
 */
class AdvertSummaryFragment : Fragment(R.layout.fragment_advert_summary) {

    private val binding by viewBinding(FragmentAdvertSummaryBinding::bind)
    /**
     * Scoped to the parent fragment, so this fragment must be hosted inside another fragment and
     * shares that view model with it.
     */
    private val viewModel: AdvertViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val summary = arguments?.getString(SUMMARY)
        val sourceUrl = arguments?.getString(SOURCE_URL)
        // Comparing with true turns missing arguments (null) into false.
        val isAntiVz = arguments?.getBoolean(IS_ANTI_VZ) == true

        if (isAntiVz && viewModel.isPlatformUrl(sourceUrl)) {
            val spannableString = SpannableString("${summary?.trim()} ${getString(R.string.voir_plus)}")
            val clickableSpanOndDemand: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    viewModel.showAdvertPageByUrl(
                        resources,
                        requireActivity().supportFragmentManager,
                        sourceUrl
                    )
                }
            }
            // The span covers only the trailing label. For example, a 40-character string ending
            // in an 8-character label gets a span from 32 to 40. Exclusive-exclusive keeps the
            // span from growing over text inserted at either edge.
            spannableString.setSpan(
                clickableSpanOndDemand,
                spannableString.length - getString(R.string.voir_plus).length,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            with(binding.textViewSummaryAdvert) {
                text = spannableString
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            binding.textViewSummaryAdvert.text = summary?.trim()
        }
    }

    companion object {
        const val SUMMARY = "summary"
        const val SOURCE_URL = "sourceUrl"
        const val IS_ANTI_VZ = "isAntiVz"
    }
}
