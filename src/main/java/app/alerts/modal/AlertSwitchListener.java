/*
 * Reacts to the e-mail switch on the alert settings screen by rebuilding the fragment's trigger
 * list and sending the updated alert through the view model. Turning it off builds triggers with
 * e-mail disabled, keeps the fragment's current push flag and periodicity, and stores the new
 * state on the fragment after the update call. Turning it on needs a stored, non-blank visitor
 * e-mail. Without one, the switch is reset and an e-mail bottom sheet is shown, and no update is
 * sent.
 */
package app.alerts.modal;

import android.widget.CompoundButton;

import com.torvavan.common.model.alert.AlertResponse;
import com.torvavan.common.model.alert.AlertUpdate;
import com.torvavan.common.model.alert.UpdateAlert;

import app.util.AppPrefs;

public final class AlertSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AlertSettingsFragment fragment;
    public final AlertResponse response;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AlertSettingsFragment fragment = this.fragment;
        AlertResponse response = this.response;
        // Used in place of a null alert criteria, so UpdateAlert receives a string in both
        // branches.
        String empty = "";
        if (!isChecked) {
            // The shared trigger list is cleared before refilling so the new set replaces the old
            // triggers instead of adding to them; a copy of it goes into AlertUpdate.
            fragment.getTriggers().clear();
            fragment.getTriggers().addAll(fragment.getAlertViewModel().buildTriggers(false, fragment.getPushEnabled(),
                    Integer.valueOf(fragment.getPeriodicity())));
            String criteria;
            fragment.getAlertViewModel().fetchUpdateAlert(new UpdateAlert(
                    (criteria = response.getAlert().getCriteria()) != null ? criteria : empty,
                    new AlertUpdate(response.getPropertySearch(), new java.util.ArrayList<>(fragment.getTriggers()))));
            // The flag is stored after the request is issued; the push toggle listener reads it
            // through getEmailEnabled when it rebuilds triggers.
            fragment.setEmailEnabled(false);
        } else {
            String visitorMail = AppPrefs.PrefKey.PREFS_VISITOR_MAIL.getString();
            if (visitorMail == null || kotlin.text.StringsKt.isBlank(visitorMail)) {
                // no visitor e-mail stored yet: ask for one before enabling
                compoundButton.setChecked(false);
                EmailModalBottomSheet dialog = new EmailModalBottomSheet(new MailUpdateAction(fragment));
                dialog.show(fragment.getParentFragmentManager(), dialog.getTag());
            } else {
                fragment.getTriggers().clear();
                fragment.getTriggers().addAll(fragment.getAlertViewModel().buildTriggers(true, fragment.getPushEnabled(),
                        Integer.valueOf(fragment.getPeriodicity())));
                String criteria;
                fragment.getAlertViewModel().fetchUpdateAlert(new UpdateAlert(
                        (criteria = response.getAlert().getCriteria()) != null ? criteria : empty,
                        new AlertUpdate(response.getPropertySearch(), new java.util.ArrayList<>(fragment.getTriggers()))));
                fragment.setEmailEnabled(true);
            }
        }
    }

    public AlertSwitchListener(AlertSettingsFragment fragment, AlertResponse response) {
        this.fragment = fragment;
        this.response = response;
    }
}
