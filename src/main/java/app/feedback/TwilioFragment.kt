/*
 * Runs one voice call. It copies the screen arguments into the activity-scoped TwilioViewModel,
 * shows TwilioCallFragment in its child container and fetches a call token. Each successful token
 * is kept in token and triggers a microphone permission request, whose result goes to
 * CallbackDispatcher. callListener mirrors every call event into activeCall and twilioPhoneData,
 * which the child screen displays, and a disconnect opens the feedback sheet.
 */
package app.feedback

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction.TRANSIT_NONE
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import com.torvavan.greenacres.R
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.bratenex.view.index.MainActivity
import app.common.CallState
import timber.log.Timber
import app.livedata.observeFreshly
import helpers.AppContextHolder
import viewmodel.TwilioViewModel
import app.callbacks.CallbackDispatcher
import network.Resource

class TwilioFragment : Fragment(R.layout.fragment_twilio) {

    val viewModel: TwilioViewModel by activityViewModels()

    /** The call token from the backend; the permission callback connects with it. */
    var token: String? = null

    /**
     * Null until the first listener event; endCall and the child's mute button act on whichever
     * Call the listener reported last.
     */
    var activeCall: Call? = null

    private var pendingNumber: String? = null

    private var mainToolbarVisible = false

    // Granted: CallbackDispatcher connects the call with the token; refused: the screen is popped.
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { CallbackDispatcher(this, 0).onActivityResult(it) }

    companion object {
        const val NONE = 0
    }


    /**
     * With a call, this only disconnects and the screen stays. With no call yet, such as while the
     * token or permission is pending, it pops the activity's back stack.
     */
    fun endCall() {
        activeCall?.disconnect() ?: requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Check whether the main toolbar is visible before entering the fragment
        if ((activity as MainActivity).binding.mainToolbar.visibility == View.VISIBLE) {

            // Remembered so that onDetach only acts when the toolbar was visible
            mainToolbarVisible = true

            if (AppContextHolder.isTabletDevice(this)) {

                (activity as MainActivity).hideBottomNavigation()
            }

        }
    }

    /**
     * Shows the bottom navigation whenever the toolbar was visible at attach, whether or not the
     * device is a tablet.
     */
    override fun onDetach() {
        if (mainToolbarVisible) {
            (activity as MainActivity).showBottomNavigation()
        }
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment has no arguments; a missing key just leaves that
        // value null.
        viewModel.phoneNumberInput.value = requireArguments().getString("phoneNumber")

        viewModel.friendlyName.value = requireArguments().getString("advertId")

        viewModel.agencyName.value = arguments?.getString("agencyName")

        viewModel.callSidResult.value = arguments?.getString("agencyLogoUrl")

        viewModel.advertType.value = arguments?.getString("advertType")

        viewModel.sourceUrl.value = arguments?.getString("sourceUrl")

        // Committed after the arguments are in the view model, so the child finds the agency name
        // and logo already set when its view is created.
        childFragmentManager.commit {
            setTransition(TRANSIT_NONE)
            replace(R.id.fragmentContainerViewTwilio, TwilioCallFragment(), TwilioCallFragment::class.simpleName)
        }

        // Ask for the microphone once a token has been fetched
        viewModel.tokenResult.observeFreshly(viewLifecycleOwner) { result ->
            // Runs on each fresh token, so every token result asks for the permission again.
            if (result is Resource.Success) {
                token = result.data
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }

        // Called after the observer is registered, so the result of this fetch reaches it.
        viewModel.fetchTwilioToken()
    }

    val callListener = object : Call.Listener {

        override fun onConnectFailure(call: Call, callException: CallException) {

            // Kept even on failure, so a later endCall disconnects this call rather than popping
            // the screen.
            this@TwilioFragment.activeCall = call

            viewModel.twilioPhoneData.value = CallState.CONNECTED_FAILURE

            Timber.e(callException, "onConnectFailure")
        }

        override fun onConnected(call: Call) {

            activeCall = call

            viewModel.twilioPhoneData.value = CallState.CONNECTED
        }

        override fun onDisconnected(call: Call, e: CallException?) {

            activeCall = call

            // Set before the sheet opens. The sheet is shown only while this fragment is added,
            // since parentFragmentManager throws once it is detached.
            viewModel.twilioPhoneData.value = CallState.DISCONNECTED
            // The call is over: the feedback sheet opens on the back stack, which its answers pop; closing it leaves the call screen.
            if (isAdded) TwilioModalBottomSheet().show(parentFragmentManager.beginTransaction().addToBackStack(null), TwilioModalBottomSheet::class.simpleName)

            e?.let {
                Timber.e(e, "onDisconnected")
            }
        }

        override fun onReconnected(call: Call) {
            activeCall = call

            viewModel.twilioPhoneData.value = CallState.RECONNECTED
        }

        override fun onReconnecting(call: Call, callException: CallException) {

            activeCall = call

            viewModel.twilioPhoneData.value = CallState.RECONNECTING

            Timber.e(callException, "onReconnecting")
        }

        override fun onRinging(call: Call) {

            activeCall = call

            viewModel.twilioPhoneData.value = CallState.RINGING
        }

        override fun onCallQualityWarningsChanged(
            call: Call,
            currentWarnings: MutableSet<Call.CallQualityWarning>,
            previousWarnings: MutableSet<Call.CallQualityWarning>
        ) {
            activeCall = call

            // Calls the Call.Listener default. If the runtime has no default, an
            // AbstractMethodError is thrown, and it is only logged so that a quality change cannot
            // crash the screen.
            try {
                super.onCallQualityWarningsChanged(call, currentWarnings, previousWarnings)
            } catch (e: AbstractMethodError) {
                Timber.e(e,"onCallQualityWarningsChanged(...) -> AbstractMethodError")
            }
        }

    }

}
