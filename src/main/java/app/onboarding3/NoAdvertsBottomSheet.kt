/*
 * A bottom sheet with two exits. The create button runs the callback it was given and then
 * dismisses the sheet. The close image only dismisses it. Both listeners are attached in
 * onViewCreated to the layout inflated in onCreateView.
 */
package app.onboarding3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.common.utils.viewbinding.FragmentAutoClearedValueBinding
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentModalBottomSheetNoAdvertsBinding

/**
 * The callback is a constructor argument, so a dialog the system recreates, through the
 * no-argument constructor, has none: its button then only closes it.
 */
class NoAdvertsBottomSheet(val callback: () -> Unit): BottomSheetDialogFragment() {

    constructor() : this({})

    val binding by FragmentAutoClearedValueBinding(FragmentModalBottomSheetNoAdvertsBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_no_adverts, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // callback() runs before dismiss(), so the caller's code executes while the sheet is still
        // attached.
        binding.buttonCreateAlertModal.setOnClickListener {
            callback()
            this.dismiss()
        }
        binding.imageViewCloseNoAdvertsModal.setOnClickListener {
            this.dismiss()
        }
    }

}
