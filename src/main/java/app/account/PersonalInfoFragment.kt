/*
 * Shows an editable account form (name, email, phone) that reads from and writes to a shared
 * store. onViewCreated wires the fields and subscribes, onResume asks the store to fetch the user,
 * and newState answers each delivered user state by showing progress, filling the form, or opening
 * a code sheet. Saving goes through updateUser, first without a code; when the store reports
 * Requires2FA, a VerificationBottomSheet collects the code and calls updateUser again with it. The
 * subscription lasts from onViewCreated to onDestroyView, and verificationSheet is the only state
 * the fragment itself keeps between store updates.
 */
package app.account

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.FormToolbarBinding
import app.common.FormValidator
import app.user.EmptyAction
import app.user.Status
import app.user.UserFetchViewModel
import app.user.UserState
import app.user.UserUpdateViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.initButtonState
import com.torvavan.common.utils.extensions.observeTextChanges
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import app.device.isLargeScreen
import org.rekotlin.StoreSubscriber
import app.state.AppStore
import viewbinding.fragmentBinding
import androidx.viewbinding.ViewBindings as ViewFinder

/**
 * The [PersonalInfoFragment] displays the form where a client can edit their name, email and phone number.
 */
class PersonalInfoFragment : Fragment(R.layout.fragment_account_personal_informations),
    StoreSubscriber<Any?> {
    /**
     * Views come from PersonalInfoBinder below, applied to the fragment's root view through the
     * fragmentBinding delegate; a missing view makes that binder throw.
     */
    private val binding: FormToolbarBinding by fragmentBinding(PersonalInfoBinder)

    /**
     * Holds the most recently shown code sheet so that a later Success or Requires2FA can close
     * it; it is set in the Requires2FA branch, and nothing in this class resets it to null.
     */
    private var verificationSheet: VerificationBottomSheet? = null

    /**
     * Sends the form as it stands to the store. confirmationCode is null on a first save and holds
     * the entered code on the retry after Requires2FA. The phone's country code is lowercased, so
     * "FR" is sent as "fr". phoneProvided carries whether the picker judges the full number to be
     * valid.
     */
    fun updateUser(verificationCode: String?) {
        // The action carries a snapshot of the fields at call time, so edits made after this call
        // are only sent by the next call.
        AppStore.store.dispatch(
            UserUpdateViewModel(
                phone = Phone(
                    binding.countryCodePickerAccount.fullNumberWithPlus,
                    binding.countryCodePickerAccount.selectedCountryNameCode.lowercase()
                ),
                phoneProvided = binding.countryCodePickerAccount.isValidFullNumber,
                name = binding.textInputEditTextNameAccount.text.toString(),
                email = binding.textInputEditTextEmailAccount.text.toString(),
                confirmationCode = verificationCode
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the subscribe at the end of onViewCreated, so each view instance is
        // subscribed once; without it newState would keep running against a binding whose views
        // are destroyed.
        AppStore.store.unsubscribe(this)
    }

    override fun onResume() {
        super.onResume()
        // Asks for the user each time the fragment resumes, including on return from another
        // screen or from the background; whatever this changes in user state reaches the form
        // through newState.
        AppStore.store.dispatch(
            UserFetchViewModel()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar's back arrow pops this fragment off the parent back stack.
        binding.materialToolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // On large screens a plain title view replaces the toolbar; on other screens both keep the
        // visibility set in the layout.
        if (isLargeScreen()) {
            binding.materialToolbar.hide()
            binding.textViewPersonalInformationsTitle.show()
        }

        // Links the phone text field to the picker, so fullNumberWithPlus, isValidFullNumber and
        // formattedFullNumber, read in updateUser and newState, combine the typed digits with the
        // selected country.
        binding.countryCodePickerAccount.registerCarrierNumberEditText(binding.textInputEditTextPhoneAccount)

        binding.textInputEditTextNameAccount.observeTextChanges(viewLifecycleOwner) {
            // The watcher is tied to viewLifecycleOwner; it stores validateName's Boolean result
            // as the save button's activated flag, and the two null arguments are passed as they
            // stand.
            binding.buttonSaveAccount.isActivated =
                FormValidator.validateName(
                    null,
                    binding.textInputEditTextNameAccount,
                    null,
                    requireContext()
                )
        }

        binding.textInputEditTextEmailAccount.observeTextChanges(viewLifecycleOwner) {
            // Each edit of the email field replaces the activated flag with validateEmail's
            // result, overwriting any value the name watcher set.
            binding.buttonSaveAccount.isActivated = FormValidator.validateEmail(
                null,
                binding.textInputEditTextEmailAccount,
                null,
                requireContext()
            )
        }

        binding.buttonSaveAccount.initButtonState()
        binding.buttonSaveAccount.setOnClickListener {
            // A click always sends the form without a code; in this class a code is sent only from
            // the sheet's callback in the Requires2FA branch.
            updateUser(null)
        }

        // Subscribes with repeats skipped by user state, and only the user state is selected for
        // delivery.
        AppStore.store.subscribe(this) { state ->
            state.skipRepeats(AccountStateComparator).select(AccountIdSelector)
        }
    }

    override fun newState(state: Any?) {
        // The selector delivers AppState.userState typed as Any?, so it is cast here; a null or
        // non-UserState value makes the cast throw.
        state as UserState

        // Each branch sets both the progress bar's visibility and the save button's enabled flag,
        // so the screen follows the last status the store delivered.
        when (state.status) {
            Status.Loading -> {
                // The save button stays disabled while the store reports Loading, so no second
                // update can be sent from it until the status changes.
                binding.progressBarAccount.setVisibility(View.VISIBLE)
                binding.buttonSaveAccount.setEnabled(false)
            }

            Status.Success -> {
                binding.progressBarAccount.hide()
                binding.buttonSaveAccount.setEnabled(true)
                // Writing the store's values back replaces whatever the user had typed; a null
                // phone passes null to setFullNumber.
                binding.countryCodePickerAccount.setFullNumber(state.phone?.number)
                binding.textInputEditTextNameAccount.setText(state.name)
                binding.textInputEditTextEmailAccount.setText(state.email)
                // Allowing state loss, as this also runs while the phone turns: the closing sheet
                // sends EmptyAction after the screen's state was saved.
                verificationSheet?.dismissAllowingStateLoss()
            }

            Status.Requires2FA -> {
                binding.progressBarAccount.hide()
                binding.buttonSaveAccount.setEnabled(true)
                // Any earlier sheet is closed first, and its onDismissed then dispatches
                // EmptyAction.
                verificationSheet?.dismiss()
                // The sheet shows the number as the picker formats it; a submitted code goes back
                // through updateUser together with the current form values, and closing the sheet
                // in any way dispatches EmptyAction.
                VerificationBottomSheet(
                    phoneNumber = binding.countryCodePickerAccount.formattedFullNumber,
                    onCodeSubmitted = { code ->
                        updateUser(code)
                    },
                    onDismissed = {
                        AppStore.store.dispatch(
                            EmptyAction
                        )
                    }
                ).also {
                    // it.tag is read before the sheet is added, so the sheet is added with a null
                    // tag.
                    it.show(parentFragmentManager, it.tag)
                    // Stored after show is called, so the next Requires2FA or Success can reach
                    // this sheet.
                    verificationSheet = it
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only large screens get the dimension-based start and end margins on the phone title; on
        // other screens those margins stay as they are.
        if (isLargeScreen()) {
            val params = binding.textViewPhoneAccountTitle.layoutParams as ViewGroup.MarginLayoutParams
            val marginStartEnd =
                resources.getDimensionPixelOffset(R.dimen.account_input_margin_start_end)

            // Create temporary variables to store current top and bottom margins
            val currentTopMargin = params.topMargin
            val currentBottomMargin = params.bottomMargin

            // Set the start and end margins
            params.setMarginStart(marginStartEnd)
            params.setMarginEnd(marginStartEnd)

            // Restore the top and bottom margins
            params.topMargin = currentTopMargin
            params.bottomMargin = currentBottomMargin

            // Apply the updated layout parameters back to the view
            binding.textViewPhoneAccountTitle.layoutParams = params
        }
    }

    companion object {
        /**
         * Builds the form's binding from the inflated root by looking up every view by id; a
         * lookup that finds nothing throws NullPointerException naming the id's resource name, so
         * a layout that lacks any of these views fails as soon as the binding is created.
         */
        private object PersonalInfoBinder : (View) -> FormToolbarBinding {
            override fun invoke(view: View): FormToolbarBinding {
                val appBarLayout = ViewFinder.findChildViewById(view, R.id.appBarLayout) as AppBarLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.appBarLayout)}")
                val buttonSaveAccount = ViewFinder.findChildViewById(view, R.id.buttonSaveAccount) as Button?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonSaveAccount)}")
                val countryCodePickerAccount =
                    ViewFinder.findChildViewById(view, R.id.countryCodePickerAccount) as CountryCodePicker?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(
                                    R.id.countryCodePickerAccount
                                )
                            }"
                        )
                val materialToolbar = ViewFinder.findChildViewById(view, R.id.materialToolbar) as MaterialToolbar?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.materialToolbar)}")
                val progressBarAccount = ViewFinder.findChildViewById(view, R.id.progressBarAccount) as ProgressBar?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            view.resources.getResourceName(
                                R.id.progressBarAccount
                            )
                        }"
                    )
                val textInputEditTextEmailAccount =
                    ViewFinder.findChildViewById(view, R.id.textInputEditTextEmailAccount) as TextInputEditText?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(
                                    R.id.textInputEditTextEmailAccount
                                )
                            }"
                        )
                val textInputEditTextNameAccount =
                    ViewFinder.findChildViewById(view, R.id.textInputEditTextNameAccount) as TextInputEditText?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(
                                    R.id.textInputEditTextNameAccount
                                )
                            }"
                        )
                val textInputEditTextPhoneAccount =
                    ViewFinder.findChildViewById(view, R.id.textInputEditTextPhoneAccount) as TextInputEditText?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(
                                    R.id.textInputEditTextPhoneAccount
                                )
                            }"
                        )
                val textInputLayoutEmailAccount =
                    ViewFinder.findChildViewById(view, R.id.textInputLayoutEmailAccount) as TextInputLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(
                                    R.id.textInputLayoutEmailAccount
                                )
                            }"
                        )
                val textInputLayoutNameAccount =
                    ViewFinder.findChildViewById(view, R.id.textInputLayoutNameAccount) as TextInputLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(
                                    R.id.textInputLayoutNameAccount
                                )
                            }"
                        )
                val textInputLayoutPhoneAccount =
                    ViewFinder.findChildViewById(view, R.id.textInputLayoutPhoneAccount) as TextInputLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(
                                    R.id.textInputLayoutPhoneAccount
                                )
                            }"
                        )
                val textViewMailAccountTitle =
                    ViewFinder.findChildViewById(view, R.id.textViewMailAccountTitle) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(
                                    R.id.textViewMailAccountTitle
                                )
                            }"
                        )
                val textViewNameAccountTitle = ViewFinder.findChildViewById(view, R.id.textViewNameAccountTitle) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            view.resources.getResourceName(
                                R.id.textViewNameAccountTitle
                            )
                        }"
                    )
                val textViewPersonalInformationsTitle =
                    ViewFinder.findChildViewById(view, R.id.textViewPersonalInformationsTitle) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(
                                    R.id.textViewPersonalInformationsTitle
                                )
                            }"
                        )
                val textViewPhoneAccountTitle =
                    ViewFinder.findChildViewById(view, R.id.textViewPhoneAccountTitle) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                view.resources.getResourceName(
                                    R.id.textViewPhoneAccountTitle
                                )
                            }"
                        )
                // The root must itself be a ConstraintLayout, or this cast throws; the arguments
                // follow the binding's constructor order, and since several share a type, swapping
                // two of them would still compile but bind the wrong views.
                return FormToolbarBinding(
                    view as ConstraintLayout,
                    appBarLayout,
                    buttonSaveAccount,
                    countryCodePickerAccount,
                    materialToolbar,
                    progressBarAccount,
                    textInputEditTextEmailAccount,
                    textInputEditTextNameAccount,
                    textInputEditTextPhoneAccount,
                    textInputLayoutEmailAccount,
                    textInputLayoutNameAccount,
                    textInputLayoutPhoneAccount,
                    textViewMailAccountTitle,
                    textViewNameAccountTitle,
                    textViewPersonalInformationsTitle,
                    textViewPhoneAccountTitle
                )
            }
        }
    }
}
