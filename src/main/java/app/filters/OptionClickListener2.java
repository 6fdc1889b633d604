/*
 * Handles three surface and rooms filter controls, chosen by kind. The four-bedroom and four-room
 * checkboxes act as single choices, and the remaining kind empties the minimum surface field and
 * then reapplies surface filters.
 */
package app.filters;

import android.text.Editable;
import android.view.View;

public final class OptionClickListener2 implements View.OnClickListener {

    public final SurfaceRoomsFilterFragment owner;
    // 0: four-bedroom option, 1: four-room option, otherwise clears a surface field
    public final int kind;

    public OptionClickListener2(SurfaceRoomsFilterFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.owner;
        switch (this.kind) {
            case 0: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                // Clear the bedroom group first and re-tick this box afterwards, so it ends ticked
                // even if the clear unticked it; swapping the two steps would lose the tick.
                if (fragment.getBinding().checkBoxBedrooms4.isChecked()) {
                    fragment.clearBedroomChecks();
                    fragment.getBinding().checkBoxBedrooms4.setChecked(true);
                    fragment.setBedroomRange(4);
                } else {
                    // Unticking removes the bedroom filter by passing null rather than a count.
                    fragment.setBedroomRange((Integer)null);
                }
                break;
            }
            case 1: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                if (fragment.getBinding().checkBoxRooms4.isChecked()) {
                    fragment.clearRoomChecks();
                    fragment.getBinding().checkBoxRooms4.setChecked(true);
                    fragment.setRoomRange(4);
                } else {
                    fragment.setRoomRange((Integer)null);
                }
                break;
            }
            default: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                Editable text = fragment.getBinding().textInputEditTextMinSurfaceFilters.getText();
                // A null Editable skips the clear, but surface filters are still reapplied from
                // whatever the field holds.
                if (text != null) {
                    text.clear();
                }

                fragment.applySurfaceFilters();
                break;
            }
        }

    }
}
