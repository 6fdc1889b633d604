/*
 * Radio-group listener shared by two screens, where kind decides how the owner fragment is cast
 * and which handler runs. Kind 0 treats the owner as a TripTimeFiltersFragment and reapplies its
 * trip-time filter on every change. Any other kind treats it as a SituationFormFragment and maps
 * the newly checked button to a situation handler. The owner is stored as Object, so a mismatch
 * between kind and fragment type only shows up as a ClassCastException when a button is checked.
 */
package filters.triptime;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.torvavan.greenacres.R;

import app.virgil.SituationFormFragment;

public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * 0 selects the trip-time path; every other value selects the situation-form path.
     */
    public final int kind;

    public final Object owner;

    public CheckedChangeListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.kind) {
            case 0:
                ((TripTimeFiltersFragment) this.owner).applyTripTime();
                return;
            default:
                // The count comes from the fragment's arguments bundle, and requireArguments
                // throws if the fragment has none.
                SituationFormFragment fragment = (SituationFormFragment) this.owner;
                // Reacts when the count is 1, or when it is 2 and the binding's radio group already has a selection.
                if (fragment.requireArguments().getInt("count") == 2
                        && fragment.getBinding().radioGroupFirstFormSituation.getCheckedRadioButtonId() != -1
                        || fragment.requireArguments().getInt("count") == 1) {
                    // The CDD, inactive and self-employed buttons go to handleOtherSituation, the
                    // other three pass a fixed label to handleSituation, and any other id does
                    // nothing.
                    switch (checkedId) {
                        case R.id.radioButtonCDD:
                            fragment.handleOtherSituation();
                            break;
                        case R.id.radioButtonCDI:
                            fragment.handleSituation("CDI");
                            break;
                        case R.id.radioButtonContractual:
                            fragment.handleSituation("contractuel");
                            break;
                        case R.id.radioButtonInactive:
                            fragment.handleOtherSituation();
                            break;
                        case R.id.radioButtonLiberal:
                            fragment.handleSituation("profession lib\u00e9rale");
                            break;
                        case R.id.radioButtonSelfEmployed:
                            fragment.handleOtherSituation();
                            break;
                        default:
                            break;
                    }
                }
                return;
        }
    }
}
