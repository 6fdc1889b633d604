/*
 * Shows a bottom sheet that asks the user to confirm account deletion, with the app name filled
 * into its message. The confirm button runs onConfirm and then dismisses the sheet, while the
 * close icon only dismisses it.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.FragmentModalBottomSheetDeleteAccountBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.common.utils.viewbinding.FragmentAutoClearedValueBinding
import com.torvavan.greenacres.R

/**
 * onConfirm is a constructor argument, so a sheet recreated by the system through the no-argument
 * constructor cannot have it: its button then only closes the sheet.
 */
class DeleteAccountBottomSheet(val onConfirm: () -> Unit) : BottomSheetDialogFragment() {

    constructor() : this({})

    /**
     * Bound to the view that onCreateView inflates, so it is read from onViewCreated onward.
     */
    private val binding by FragmentAutoClearedValueBinding(FragmentModalBottomSheetDeleteAccountBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_modal_bottom_sheet_delete_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.textViewMessageDeleteAccountModal.text =
            String.format(getString(R.string.vous_souhaitez_supprimer_votre_compte_x), getString(R.string.app_name))

        with(binding) {
            // dismiss runs only after onConfirm returns, so the deletion request has already been
            // started when the sheet closes.
            buttonDeleteAccountModal.setOnClickListener { onConfirm.invoke().also { dismiss() } }
            imageViewCloseDeleteAccountModal.setOnClickListener { dismiss() }
        }
    }
}
