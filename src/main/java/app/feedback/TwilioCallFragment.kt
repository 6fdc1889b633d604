/*
 * Shows the in-call screen inside TwilioFragment's child container. It reads the agency name and
 * logo URL that the parent stored in the activity-scoped TwilioViewModel. Hang-up, mute and back
 * press go to the parent's endCall and activeCall. Call progress comes back as CallState values
 * that the parent's listener writes to twilioPhoneData, and this screen turns them into a status
 * line.
 */
package app.feedback

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.FragmentTwilioCallBinding
import com.bumptech.glide.Glide
import com.torvavan.common.utils.extensions.gone
import com.torvavan.common.utils.extensions.visible
import com.torvavan.greenacres.R
import app.common.CallState
import app.livedata.observeFreshly
import viewbinding.viewBinding
import viewmodel.TwilioViewModel

class TwilioCallFragment : Fragment(R.layout.fragment_twilio_call) {
    val binding by viewBinding(FragmentTwilioCallBinding::bind)
    private val viewModel: TwilioViewModel by activityViewModels()

    /**
     * The cast is unchecked, so this fragment must only be hosted by a TwilioFragment; otherwise
     * the first tap or back press throws ClassCastException.
     */
    private val twilioFragment
        get() = parentFragment as TwilioFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first back press ends the call, later ones are left to the next callback
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (isEnabled) {
                isEnabled = false
                twilioFragment.endCall()
            }
        }

        // Without a logo URL, the first two characters of the agency name stand in for it. For
        // example, a twelve-letter name shows its first 2 letters, and a one-letter name shows
        // that one letter.
        viewModel.callSidResult.value?.let {
            binding.textViewAgencyCall.gone()

            Glide.with(this)
                .load(viewModel.callSidResult.value)
                .fitCenter()
                .into(binding.imageViewCall)

            binding.imageViewCall.clipToOutline = true
        } ?: let {
            binding.textViewAgencyCall.text = viewModel.agencyName.value?.take(2)
            binding.textViewAgencyCall.visible()
        }

        binding.textViewAgencyNameCall.text = viewModel.agencyName.value
        binding.imageButtonHangUpCall.setOnClickListener { twilioFragment.endCall() }

        binding.imageButtonMuteMicCall.setOnClickListener {
            // Toggles mute on the parent's current call; before any call exists, the tap does
            // nothing.
            twilioFragment.activeCall?.let { call -> call.mute(!call.isMuted) }
        }

        viewModel.twilioPhoneData.observeFreshly(viewLifecycleOwner) { state ->
            binding.textViewInfoCall.setText(
                when (state) {
                    CallState.CONNECTED_FAILURE -> R.string.call_connect_failure
                    CallState.CONNECTED -> R.string.connected
                    CallState.DISCONNECTED -> R.string.call_disconnected
                    CallState.RECONNECTED -> R.string.connected
                    CallState.RECONNECTING -> R.string.call_info_reconnecting
                    CallState.RINGING -> R.string.call_ringing
                }
            )

        }

    }

}
