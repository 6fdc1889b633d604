/*
 * Mirrors the e-mail switch for push notifications. Each change clears and refills the fragment's
 * trigger list from buildTriggers, using the fragment's current e-mail flag, the new push value
 * and the periodicity. It then sends an UpdateAlert built from the alert's criteria, or an empty
 * string when that is null, and its property search. Unlike e-mail, enabling push checks no
 * precondition, and the fragment's push flag is updated only after the request is issued.
 */
package app.alerts.modal;

import android.widget.CompoundButton;

import com.torvavan.common.model.alert.AlertResponse;
import com.torvavan.common.model.alert.AlertUpdate;
import com.torvavan.common.model.alert.UpdateAlert;


public final class AlertToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AlertSettingsFragment fragment;
    public final AlertResponse response;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AlertSettingsFragment fragment = this.fragment;
        AlertResponse response = this.response;
        String empty = "";
        if (!isChecked) {
            fragment.getTriggers().clear();
            // getEmailEnabled is read here, so the rebuilt triggers depend on the last value the
            // e-mail switch listener stored.
            fragment.getTriggers().addAll(fragment.getAlertViewModel().buildTriggers(fragment.getEmailEnabled(), false,
                    Integer.valueOf(fragment.getPeriodicity())));
            String criteria;
            fragment.getAlertViewModel().fetchUpdateAlert(new UpdateAlert(
                    (criteria = response.getAlert().getCriteria()) != null ? criteria : empty,
                    new AlertUpdate(response.getPropertySearch(), new java.util.ArrayList<>(fragment.getTriggers()))));
            fragment.setPushEnabled(false);
        } else {
            fragment.getTriggers().clear();
            fragment.getTriggers().addAll(fragment.getAlertViewModel().buildTriggers(fragment.getEmailEnabled(), true,
                    Integer.valueOf(fragment.getPeriodicity())));
            String criteria;
            fragment.getAlertViewModel().fetchUpdateAlert(new UpdateAlert(
                    (criteria = response.getAlert().getCriteria()) != null ? criteria : empty,
                    new AlertUpdate(response.getPropertySearch(), new java.util.ArrayList<>(fragment.getTriggers()))));
            fragment.setPushEnabled(true);
        }
    }

    public AlertToggleListener(AlertSettingsFragment fragment, AlertResponse response) {
        this.fragment = fragment;
        this.response = response;
    }
}
