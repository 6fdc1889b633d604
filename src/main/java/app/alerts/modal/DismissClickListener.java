/*
 * Shared dialog click handler that only dismisses the dialog; the single INSTANCE can be reused
 * because it keeps no state.
 */
package app.alerts.modal;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
