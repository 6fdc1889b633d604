/*
 * Handles clicks for one of four controls on the surface and rooms filter screen, chosen by kind
 * when the listener is built. Kinds 0 and 1 make the three-bedroom or three-room checkbox act as a
 * single choice and pass its value, or no value, to the owning fragment. Other kinds empty the
 * maximum surface or minimum land field and then ask the fragment to reapply that filter group.
 */
package app.filters;

import android.text.Editable;
import android.view.View;

public final class FieldClearClickListener implements  View.OnClickListener {

    public final SurfaceRoomsFilterFragment owner;
    // 0: three-bedroom option, 1: three-room option, 2: clears a surface field,
    // otherwise clears a land surface field
    public final int kind;

    public FieldClearClickListener(SurfaceRoomsFilterFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.owner;
        switch (this.kind) {
            case 0: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                // Checked: untick the other bedroom boxes, then re-tick this one so it stays
                // ticked whatever the clear did, then set the range to 3.
                if (fragment.getBinding().checkBoxBedrooms3.isChecked()) {
                    fragment.clearBedroomChecks();
                    fragment.getBinding().checkBoxBedrooms3.setChecked(true);
                    fragment.setBedroomRange(3);
                } else {
                    // Unticking passes null, so no bedroom count is filtered.
                    fragment.setBedroomRange((Integer)null);
                }
                break;
            }
            case 1: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                if (fragment.getBinding().checkBoxRooms3.isChecked()) {
                    fragment.clearRoomChecks();
                    fragment.getBinding().checkBoxRooms3.setChecked(true);
                    fragment.setRoomRange(3);
                } else {
                    fragment.setRoomRange((Integer)null);
                }
                break;
            }
            case 2: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                Editable text = fragment.getBinding().textInputEditTextMaxSurfaceFilters.getText();
                // getText can be null; the apply call below still runs, so the filter is
                // recomputed either way.
                if (text != null) {
                    text.clear();
                }

                fragment.applySurfaceFilters();
                break;
            }
            default: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                Editable text = fragment.getBinding().textInputEditTextMinLandFilters.getText();
                if (text != null) {
                    text.clear();
                }

                fragment.applyLandSurfaceFilters();
                break;
            }
        }

    }

}
