package alerts

import android.os.Bundle
import android.view.View
import app.account.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.greenacres.R

object MenuTags {
    const val MENU_TAG = "MainMenuBottomSheet"
}

/** Menu of the alerts tab; "create an alert" starts the onboarding wizard in alert mode. */
class MainMenuBottomSheet : BottomSheetDialogFragment(R.layout.fragment_modal_bottom_sheet_main_menu) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.buttonCreateAlertMenu).setOnClickListener {
            // requireParentFragment throws if the sheet was shown from the activity's own manager,
            // so it must be shown from a fragment's child manager.
            ClickHandler(requireParentFragment(), 12).onClick(it)
            dismiss()
        }
    }
}
