/*
 * LiveData observer serving two roles on the onboarding screen, chosen by the mode given at
 * construction. Mode 0 reacts to a boolean change by re-reading the search view model's button
 * state. Any other mode handles the result of creating an alert: success saves and closes the
 * activity, and errors split into network failure, not-found, conflict and generic cases. All of
 * these show a snackbar except not-found, which registers the device instead. Resource states
 * other than success and error are ignored.
 */
package app.onboarding3;

import android.widget.Button;

import androidx.lifecycle.Observer;

import app.util.AppPrefs;
import app.utils.AppUtils;

import com.torvavan.common.model.device.Device;
import com.torvavan.greenacres.R;
import com.bratenex.view.onboarding.OnboardingActivity;

import java.io.IOException;

import network.Resource;

public final class OnboardingObserver implements Observer {

    public final int mode;

    public final OnboardingActivity activity;

    public OnboardingObserver(OnboardingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        OnboardingActivity activity = this.activity;
        switch (mode) {
            case 0 -> {
                Boolean b = (Boolean) obj;
                Button button = activity.getBinding().buttonNextOnboarding;
                Boolean enabled = activity.getSearchViewModel().getButtonEnabled().getValue();
                // The emitted boolean is not used; the state comes from the view model, and a null
                // value leaves the button enabled.
                button.setEnabled(enabled == null ? true : enabled.booleanValue());
            }
            default -> {
                Resource resource = (Resource) obj;
                timber.log.Timber.d("observer create alert");
                if (resource instanceof Resource.Success) {
                    activity.saveAlertAndFinish();
                } else if (resource instanceof Resource.Error) {
                    Resource.Error error = (Resource.Error) resource;
                    // Any IOException is treated as lost connectivity and is checked before the
                    // HTTP status cases.
                    if (error.throwable instanceof IOException) {
                        String str = activity.getString(R.string.veuillez_vous_connecter_au_réseau_pour_afficher_le_contenu);
                        AppUtils.showSnackbar(activity, str);
                    } else if (error.isNotFound()) {
                        String pushToken = AppPrefs.PrefKey.PREFS_TOKEN_FIREBASE.getString();
                        // A missing push token is sent as an empty string, with the platform fixed
                        // to android and the last field null.
                        activity.getLocationViewModel().fetchAddDevice(new Device(pushToken == null ? "" : pushToken,
                                activity.getLocationViewModel().getDeviceId(), "android", null));
                    } else if (error.isConflict()) {
                        String str = activity.getString(R.string.alerte_existe_déjà);
                        AppUtils.showSnackbar(activity, str);
                    } else {
                        String str = activity.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur);
                        AppUtils.showSnackbar(activity, str);
                    }
                }
            }
        }
    }
}
