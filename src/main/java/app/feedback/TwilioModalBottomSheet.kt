/*
 * Shows the feedback flow in a bottom sheet, placing TwilioFeedbackFragment in its container
 * through the child fragment manager. On dismissal it pops the activity back stack. If
 * phoneAvailable on the shared TwilioViewModel is true, it clears the flag and opens
 * AdvertErrorFragment with the advert details kept in that view model.
 */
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

class TwilioModalBottomSheet : BottomSheetDialogFragment() {

    private val viewModel by activityViewModels<TwilioViewModel>()

    private val binding by fragmentBinding(FragmentModalBottomSheetTwilioBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_twilio, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        requireActivity().supportFragmentManager.popBackStack()
        if (viewModel.phoneAvailable.value == true) {
            // Cleared before navigating, so a later dismissal does not open the error screen a
            // second time.
            viewModel.phoneAvailable.value = false
            val errorFragment = AdvertErrorFragment()
            val bundle = Bundle()
            // TwilioFragment stored its advertType, advertId and sourceUrl arguments in these fields.
            bundle.putString("advertType", viewModel.advertType.value)
            bundle.putString("advertId", viewModel.friendlyName.value)
            bundle.putString("sourceUrl", viewModel.sourceUrl.value)
            // Arguments must be set before the fragment is shown; the cast that follows requires
            // the sheet's context to be a MainActivity.
            errorFragment.arguments = bundle
            (context as MainActivity).showFragment(errorFragment, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The child fragment manager keeps the feedback steps inside the sheet's own container;
        // transition 0 means no animation, and the class's simple name serves as the tag.
        childFragmentManager.beginTransaction().apply {
            setTransition(0)
            replace(
                R.id.fragmentContainerViewTwilio,
                TwilioFeedbackFragment(),
                TwilioFeedbackFragment::class.simpleName
            )
        }.commit()
    }
}
