/*
 * Collects a four-digit code in a bottom sheet and hands it to the caller. The host passes the
 * phone number to show and two callbacks; onViewCreated fills in the instructions, and the code
 * reaches onCodeSubmitted when the pin field reaches four characters or when the button is
 * pressed. Each dismissal of the dialog, from the close icon or from the host, runs onDismissed
 * through onDismiss.
 */
package app.account

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ButtonImageStateBinding
import app.binding.OnboardingCodeBinding
import androidx.viewbinding.ViewBindings as ViewFinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.viewbinding.FragmentAutoClearedValueBinding
import com.torvavan.greenacres.R

/**
 * Hosts the code-entry step for a phone change. The phone number and both callbacks are taken
 * through the constructor and are not saved in a Bundle, so a sheet the system re-creates, through
 * the no-argument constructor, has none of them: its code goes nowhere and closing it does nothing
 * more.
 */
class VerificationBottomSheet(
    private val phoneNumber: String,
    val onCodeSubmitted: (code: String) -> Unit,
    private val onDismissed: () -> Unit
) : BottomSheetDialogFragment() {

    constructor() : this("", {}, {})

    /**
     * Built by CodeVerificationBinder from the view that onCreateView returns, through
     * FragmentAutoClearedValueBinding.
     */
    val binding: ButtonImageStateBinding by FragmentAutoClearedValueBinding(CodeVerificationBinder)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_code_verification, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has handled the dismissal, for each way the dialog closes, so
        // the host is told about swipes and back presses as well as the close icon.
        onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated runs before the dialog is shown in onStart, so the listener is in place
        // for the first showing.
        dialog?.setOnShowListener(BottomSheetShowListener)
        binding.includeCodeVerificationModal.constraintLayoutCheckBoxCodeOnboarding.hide()

        // The resource string is used as a format pattern, with phoneNumber filled into its
        // placeholder.
        binding.includeCodeVerificationModal.textViewCodeInstructions.text =
            getString(R.string.renseignez_le_code_envoyé_au_x).format(phoneNumber)

        binding.includeCodeVerificationModal.pinViewOnboardingCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Submits automatically once the four-digit code is complete
                if (s?.length == 4) {
                    // callOnClick runs the click listener set below, which is in place by the time
                    // the user can type.
                    binding.buttonUpdatePhoneModal.callOnClick()
                }
            }
        })
        binding.imageViewCloseCodeVerificationModal.setOnClickListener {
            dismiss()
        }
        binding.buttonUpdatePhoneModal.setOnClickListener {
            // A manual press sends whatever the pin field holds, whatever its length, including
            // nothing.
            onCodeSubmitted.invoke(binding.includeCodeVerificationModal.pinViewOnboardingCode.text.toString())
        }
    }

    companion object {
        /**
         * Finds the sheet's views under its root; any missing one throws NullPointerException with
         * the id's resource name, and the included layout is bound separately through
         * OnboardingCodeBinding.bind.
         */
        private object CodeVerificationBinder : (View) -> ButtonImageStateBinding {
            override fun invoke(view: View): ButtonImageStateBinding {
                val buttonUpdatePhoneModal =
                    ViewFinder.findChildViewById(view, R.id.buttonUpdatePhoneModal) as Button?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(R.id.buttonUpdatePhoneModal)
                            }"
                        )
                val imageViewCloseCodeVerificationModal =
                    ViewFinder.findChildViewById(view, R.id.imageViewCloseCodeVerificationModal) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(R.id.imageViewCloseCodeVerificationModal)
                            }"
                        )
                val imageViewCodeVerificationModal =
                    ViewFinder.findChildViewById(view, R.id.imageViewCodeVerificationModal) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(R.id.imageViewCodeVerificationModal)
                            }"
                        )
                val includeCodeVerificationModal =
                    ViewFinder.findChildViewById<View>(view, R.id.includeCodeVerificationModal)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(R.id.includeCodeVerificationModal)
                            }"
                        )
                return ButtonImageStateBinding(
                    view as ConstraintLayout,
                    buttonUpdatePhoneModal,
                    imageViewCloseCodeVerificationModal,
                    imageViewCodeVerificationModal,
                    OnboardingCodeBinding.bind(includeCodeVerificationModal)
                )
            }
        }

    }


}
