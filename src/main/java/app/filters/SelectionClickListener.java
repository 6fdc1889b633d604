/*
 * Makes the one-bedroom and one-room checkboxes act as single choices, passing 1 or null to the
 * fragment's bedroom or room range depending on whether the box ends up ticked.
 */
package app.filters;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {

    public final SurfaceRoomsFilterFragment owner;
    // 0: one-bedroom option, otherwise one-room option
    public final int kind;

    public SelectionClickListener(SurfaceRoomsFilterFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.owner;
        switch (this.kind) {
            case 0: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                // Example: ticking this box while another bedroom box is ticked clears the group,
                // re-ticks this one and sets the range to 1; unticking it sets null.
                if (fragment.getBinding().checkBoxBedrooms1.isChecked()) {
                    fragment.clearBedroomChecks();
                    fragment.getBinding().checkBoxBedrooms1.setChecked(true);
                    fragment.setBedroomRange(1);
                } else {
                    fragment.setBedroomRange((Integer)null);
                }
                break;
            }
            default: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                // Same steps for the room group, using the rooms checkbox and the room range.
                if (fragment.getBinding().checkBoxRooms1.isChecked()) {
                    fragment.clearRoomChecks();
                    fragment.getBinding().checkBoxRooms1.setChecked(true);
                    fragment.setRoomRange(1);
                } else {
                    fragment.setRoomRange((Integer)null);
                }
                break;
            }
        }

    }
}
