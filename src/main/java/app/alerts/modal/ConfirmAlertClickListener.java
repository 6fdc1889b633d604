/*
 * Dialog button handler that asks the fragment's view model to delete the alert with the id given
 * at construction, wrapped in a Criteria object; the button index is ignored, so any button wired
 * to it starts the deletion.
 */
package app.alerts.modal;

import android.content.DialogInterface;

import com.torvavan.common.model.deeplinking.Criteria;


public final class ConfirmAlertClickListener implements DialogInterface.OnClickListener {
    public final String alertId;
    public final AlertSettingsFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlertSettingsFragment fragment = this.fragment;
        String alertId = this.alertId;
        fragment.getAlertViewModel().fetchDeleteAlert(new Criteria(alertId));
    }

    public ConfirmAlertClickListener(AlertSettingsFragment fragment, String alertId) {
        this.fragment = fragment;
        this.alertId = alertId;
    }
}
