package app.onboarding

import android.widget.CompoundButton
import androidx.fragment.app.Fragment

/** A filter screen turned on and off by one switch (ActionClickListener case 22). */
abstract class FilterToggleFragment : Fragment() {
    /**
     * A subclass's binding must offer the single switch that turns the filter on and off.
     */
    interface ToggleBinding {
        val toggleFilterSwitch: CompoundButton
    }

    abstract val binding: ToggleBinding

    abstract fun applyFilter()

    abstract fun clearFilter()
}
