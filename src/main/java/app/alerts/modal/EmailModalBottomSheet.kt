package app.alerts.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.AppPrefs
import com.torvavan.greenacres.databinding.FragmentModalBottomSheetEmailBinding as InputFieldBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.common.utils.viewbinding.FragmentAutoClearedValueBinding
import com.torvavan.greenacres.R

/**
 * The callback is passed through the constructor; a sheet recreated by the system has none.
 */
class EmailModalBottomSheet(
    private val onConfirm: () -> Unit = {},
) : BottomSheetDialogFragment() {
    private val binding by FragmentAutoClearedValueBinding(InputFieldBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflar el layout del BottomSheet
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_email, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Expands the sheet fully when shown, using the shared listener.
        dialog?.setOnShowListener(BottomSheetExpandListener)
        // The modal is dismissed before onConfirm runs, so the action runs after the sheet starts
        // closing.
        binding.buttonUpdate.setOnClickListener {
            // Keep the typed address as the visitor's mail, read by the confirmation action
            AppPrefs.PrefKey.PREFS_VISITOR_MAIL.setString(binding.textInputEditText.text?.toString()?.trim())
            // cerrar el modal
            this.dismiss()
            // Ejecutar la acción de confirmación
            onConfirm()
        }

        binding.imageViewClose.setOnClickListener {
            // cerrar el modal
            this.dismiss()
        }
    }
}
