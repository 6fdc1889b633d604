/*
 * Shows a bottom sheet where the user picks a periodicity of 1, 2 or 3 with radio buttons, and
 * preselects the value passed in. Each click saves its number under the key AlertSaveAction reads
 * and then runs the callback. Because apply() updates the in-memory preferences at once, the
 * callback already sees the new value.
 */
package app.alerts.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvavan.greenacres.databinding.FragmentModalBottomSheetPeriodicityBinding as RadioButtonsBinding
import app.util.AppPrefs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.common.utils.viewbinding.FragmentAutoClearedValueBinding
import com.torvavan.greenacres.R

/**
 * The callback is passed through the constructor; a sheet recreated by the system has none.
 */
class PeriodicityModalBottomSheet(
    private val periodicity: Int? = null,
    val onPeriodicitySelected: () -> Unit = {},
) : BottomSheetDialogFragment() {
    private val binding by FragmentAutoClearedValueBinding(RadioButtonsBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflar el layout del BottomSheet
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_periodicity, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Any value outside 1 to 3, including null, preselects the second button; for example, 0
        // or 5 checks radioTwo.
        when (periodicity) {
            1 -> binding.radioOne.isChecked = true
            2 -> binding.radioTwo.isChecked = true
            3 -> binding.radioThree.isChecked = true
            else -> binding.radioTwo.isChecked = true
        }

        binding.radioOne.setOnClickListener {
            // Each button dismisses the sheet first, then stores its number, then runs the
            // callback, so the callback never runs before the value is saved.
            this.dismiss()
            AppPrefs.sharedPreferences.edit().putInt("PREFS_ALERT_VISITOR_PERIODICITY_MAIL", 1).apply()
            onPeriodicitySelected()
        }
        binding.radioTwo.setOnClickListener {
            this.dismiss()
            AppPrefs.sharedPreferences.edit().putInt("PREFS_ALERT_VISITOR_PERIODICITY_MAIL", 2).apply()
            onPeriodicitySelected()
        }
        binding.radioThree.setOnClickListener {
            this.dismiss()
            AppPrefs.sharedPreferences.edit().putInt("PREFS_ALERT_VISITOR_PERIODICITY_MAIL", 3).apply()
            onPeriodicitySelected()
        }
    }
}
