/*
 * Handles the two-bedroom and two-room checkboxes of the surface and rooms filter screen as single
 * choices. For any other kind it empties the maximum land field and reapplies land filters.
 */
package app.filters;

import android.text.Editable;
import android.view.View;

public final class ResetClickListener implements  View.OnClickListener {

    public final SurfaceRoomsFilterFragment owner;
    // 0: two-bedroom option, 1: two-room option, otherwise clears a land surface field
    public final int kind;

    public ResetClickListener(SurfaceRoomsFilterFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.owner;
        switch (this.kind) {
            case 0: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                // A checkbox toggles itself before its click listener runs, so true here means the
                // user has just ticked it.
                if (fragment.getBinding().checkBoxBedrooms2.isChecked()) {
                    fragment.clearBedroomChecks();
                    fragment.getBinding().checkBoxBedrooms2.setChecked(true);
                    // Re-ticking before setting the range keeps this box ticked after
                    // clearBedroomChecks, and 2 becomes the recorded bedroom value.
                    fragment.setBedroomRange(2);
                } else {
                    fragment.setBedroomRange((Integer)null);
                }
                break;
            }
            case 1: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                if (fragment.getBinding().checkBoxRooms2.isChecked()) {
                    fragment.clearRoomChecks();
                    fragment.getBinding().checkBoxRooms2.setChecked(true);
                    fragment.setRoomRange(2);
                } else {
                    fragment.setRoomRange((Integer)null);
                }
                break;
            }
            default: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                Editable text = fragment.getBinding().textInputEditTextMaxLandFilters.getText();
                // Clearing leaves the field empty, not null; the land filter is reapplied whether
                // or not any text was present.
                if (text != null) {
                    text.clear();
                }

                fragment.applyLandSurfaceFilters();
                break;
            }
        }

    }
}
