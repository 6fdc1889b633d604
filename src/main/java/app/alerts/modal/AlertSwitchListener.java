package app.alerts.modal;

import android.widget.CompoundButton;

import com.torvavan.common.model.alert.AlertResponse;
import com.torvavan.common.model.alert.AlertUpdate;
import com.torvavan.common.model.alert.UpdateAlert;

import hf.q_2;
import app.util.AppPrefs;

/**
 * Email switch for one alert. It mirrors the push switch, but turning email on requires a stored
 * visitor email address.
 */
public final class AlertSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AlertSettingsFragment fragment;
    public final AlertResponse response;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AlertSettingsFragment fragment = this.fragment;
        AlertResponse response = this.response;
        String empty = "";
        if (!isChecked) {
            fragment.channels.clear();
            // Passes the current push flag so that turning email off leaves push as it was.
            fragment.channels.addAll(fragment.getViewModel().buildChannels(false, fragment.pushEnabled,
                    Integer.valueOf(fragment.frequency)));
            String criteria;
            fragment.getViewModel().updateAlert(new UpdateAlert(
                    (criteria = response.getAlert().getCriteria()) != null ? criteria : empty,
                    new AlertUpdate(response.getPropertySearch(), q_2.V(fragment.channels))));
            fragment.emailEnabled = false;
        } else {
            String visitorMail = AppPrefs.PrefKey.PREFS_VISITOR_MAIL.get();
            if (visitorMail == null || ag.h_2.u(visitorMail)) {
                // no visitor e-mail stored yet: ask for one before enabling
                compoundButton.setChecked(false);
                VisitorMailDialog dialog = new VisitorMailDialog(new VisitorMailListener(fragment));
                dialog.show(fragment.getParentFragmentManager(), dialog.getTag());
            } else {
                fragment.channels.clear();
                fragment.channels.addAll(fragment.getViewModel().buildChannels(true, fragment.pushEnabled,
                        Integer.valueOf(fragment.frequency)));
                String criteria;
                fragment.getViewModel().updateAlert(new UpdateAlert(
                        (criteria = response.getAlert().getCriteria()) != null ? criteria : empty,
                        new AlertUpdate(response.getPropertySearch(), q_2.V(fragment.channels))));
                fragment.emailEnabled = true;
            }
        }
    }

    public AlertSwitchListener(AlertSettingsFragment fragment, AlertResponse response) {
        this.fragment = fragment;
        this.response = response;
    }
}
