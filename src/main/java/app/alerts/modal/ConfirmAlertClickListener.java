package app.alerts.modal;

import android.content.DialogInterface;

import com.torvavan.common.model.deeplinking.Criteria;

import viewmodel.AlertViewModel;
import viewmodel.FetchDeleteAlertCoroutine;

/**
 * Dialog click handler that deletes the alert named by alertId; the Criteria it sends carries only
 * that id, and the button index is ignored.
 */
public final class ConfirmAlertClickListener implements DialogInterface.OnClickListener {
    public final String alertId;
    public final AlertSettingsFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlertSettingsFragment fragment = this.fragment;
        String alertId = this.alertId;
        AlertViewModel viewModel = fragment.getViewModel();
        Criteria criteria = new Criteria(alertId);
        // starts the alert deletion in the view model's coroutine scope
        d.h_2.m(viewModel.scope, null, 0, new FetchDeleteAlertCoroutine(viewModel, criteria, null), 3, null);
    }

    public ConfirmAlertClickListener(AlertSettingsFragment fragment, String alertId) {
        this.fragment = fragment;
        this.alertId = alertId;
    }
}
