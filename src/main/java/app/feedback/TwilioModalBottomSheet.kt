package app.feedback

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import viewmodel.TwilioViewModel
import app.advert.error.AdvertErrorFragment
import databinding.FragmentModalBottomSheetTwilioBinding
import viewbinding.fragmentBinding

/**
 * Bottom sheet that hosts the feedback flow in a child container and, when the sheet closes with
 * phoneAvailable set, opens an error screen for the current advert.
 */
class TwilioModalBottomSheet : BottomSheetDialogFragment() {

    private val viewModel by activityViewModels<TwilioViewModel>()

    private val binding by fragmentBinding(FragmentModalBottomSheetTwilioBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_twilio, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, before the phoneAvailable check below.
        requireActivity().supportFragmentManager.popBackStack()
        // The flag is cleared before the error screen opens, so a second dismissal does not open
        // it again.
        if (viewModel.phoneAvailable.d() == true) {
            viewModel.phoneAvailable.k(false)
            val errorFragment = AdvertErrorFragment()
            val bundle = Bundle()
            // The argument keys do not match the view model fields they read; the receiving
            // fragment reads the keys, so keep each key paired with its current source.
            bundle.putString("advertType", viewModel.accountSidResult.d())
            bundle.putString("advertId", viewModel.friendlyName.d())
            bundle.putString("sourceUrl", viewModel.authTokenResult.d())
            errorFragment.arguments = bundle
            (context as MainActivity).showFragment(errorFragment, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction().apply {
            // Plays the child transaction with no transition animation.
            f = 0
            i(
                R.id.fragmentContainerViewTwilio,
                TwilioFeedbackFragment(),
                TwilioFeedbackFragment::class.simpleName
            )
        }.d()
    }
}
