/*
 * Handles three controls of the surface and rooms filter screen, chosen by kind: leaving the
 * screen, and the five-bedroom and five-room checkboxes.
 */
package app.filters;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class PanelToggleClickListener implements View.OnClickListener {

    public final SurfaceRoomsFilterFragment owner;
    // 0: leaves the screen, 1: five-bedroom option, otherwise five-room option
    public final int kind;

    public PanelToggleClickListener(SurfaceRoomsFilterFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.owner;
        switch (this.kind) {
            case 0: {
                // Closes the screen by popping the parent manager's back stack; popBackStack is
                // asynchronous, so the pop happens after this click returns.
                Fragment fragment = (Fragment)target;
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                fragmentManager.popBackStack();
                break;
            }
            case 1: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                // Same single-choice steps as the other bedroom options: clear the group, re-tick
                // this box, record 5; unticking records null.
                if (fragment.getBinding().checkBoxBedrooms5.isChecked()) {
                    fragment.clearBedroomChecks();
                    fragment.getBinding().checkBoxBedrooms5.setChecked(true);
                    fragment.setBedroomRange(5);
                } else {
                    fragment.setBedroomRange((Integer)null);
                }
                break;
            }
            default: {
                SurfaceRoomsFilterFragment fragment = (SurfaceRoomsFilterFragment)target;
                // Rooms mirror bedrooms: a ticked box is re-ticked after clearRoomChecks and
                // records 5, and an unticked one clears the room filter with null.
                if (fragment.getBinding().checkBoxRooms5.isChecked()) {
                    fragment.clearRoomChecks();
                    fragment.getBinding().checkBoxRooms5.setChecked(true);
                    fragment.setRoomRange(5);
                } else {
                    fragment.setRoomRange((Integer)null);
                }
                break;
            }
        }

    }

}
