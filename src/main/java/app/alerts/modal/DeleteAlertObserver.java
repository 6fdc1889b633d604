/*
 * Observes the result of an alert deletion and acts on the Resource it receives. On success it
 * tracks a delete-alert analytics event and clears the stored current alert when it matches the
 * deleted search. It then pops the settings fragment off its parent's back stack and may open an
 * offer screen chosen from feature flags, the advert type and, under an A/B flag, a random coin
 * flip. On an error it shows one of two messages depending on whether the cause is an IOException.
 * Other Resource states are ignored.
 */
package app.alerts.modal;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.torvavan.common.model.alert.AlertResponse;
import com.torvavan.common.model.alert.CreateAlert;
import com.torvavan.common.model.search.SearchConfiguration;
import com.torvavan.common.model.search.SearchConfigurationModel;
import com.torvavan.greenacres.R;

import java.io.IOException;

import analytics.tracking.AnalyticsTracker;
import analytics.tracking.FeatureFlags;
import common.SearchHelper;
import app.common.AnalyticsEvent;
import partneroffer.PartnerOfferFragment;
import app.util.AppPrefs;
import rentaloffer.RentalOfferFragment;
import network.Resource;
import saleoffer.SaleOfferFragment;
import helpers.AppContextHolder;
import java.util.Objects;

public final class DeleteAlertObserver implements Observer {
    public final AlertSettingsFragment fragment;
    public final AlertResponse alertResponse;

    @Override
    public final void onChanged(Object obj) {
        AlertSettingsFragment fragment = this.fragment;
        AlertResponse alertResponse = this.alertResponse;
        // Unchecked cast: the observer must be attached to a LiveData of Resource values, or this
        // throws ClassCastException.
        Resource resource = (Resource) obj;
        AppPrefs.PrefKey currentAlert = AppPrefs.PrefKey.PREFS_CURRENT_ALERT;
        timber.log.Timber.d("alertsettings observer delete alert");
        boolean saleAdvert = false;
        if (resource instanceof Resource.Success) {
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            AnalyticsEvent event = AnalyticsEvent.DELETE_ALERT;
            Resources resources = fragment.getResources();
            tracker.track(event, tracker.buildAlertParams(resources, alertResponse.getPropertySearch(), false,
                    alertResponse.getLocations(), null));
            // The saved value is JSON for a CreateAlert and is parsed only when present, since the
            // comparison below needs a non-null string.
            String savedAlert = currentAlert.getString();
            Fragment target = null;
            // forget the stored alert when it is the one just deleted
            if (savedAlert != null && SearchHelper.isSameSearch(
                    new com.google.gson.Gson().fromJson(currentAlert.getString(), CreateAlert.class).getPropertySearch(),
                    alertResponse.getPropertySearch())) {
                currentAlert.set(null);
            }
            // The pop happens before the optional offer screen is added below.
            fragment.getParentFragmentManager().popBackStack();
            // advertType stays null when the search has no configuration, which makes both
            // advert-type checks below false.
            SearchConfiguration searchConfiguration = alertResponse.getPropertySearch().getSearchConfiguration();
            String advertType;
            if (searchConfiguration == null) {
                advertType = null;
            } else {
                advertType = searchConfiguration.getAdvertType();
            }
            boolean lastAlertDeleted;
            if (Objects.equals("brandalpha", "brandbeta")) {
                SearchConfigurationModel model = (SearchConfigurationModel) SearchConfigurationModel.Companion
                        .getInstance().getValue();
                SearchConfiguration modelConfiguration;
                String cultureId;
                if (model != null && (modelConfiguration = model.getSearchConfiguration()) != null) {
                    cultureId = modelConfiguration.getCultureId();
                } else {
                    cultureId = null;
                }
                // Only the "fr" culture id reads the lastAlert argument; a missing arguments
                // bundle counts as not the last alert.
                if (Objects.equals(cultureId, "fr")) {
                    Bundle arguments = fragment.getArguments();
                    lastAlertDeleted = arguments != null && arguments.getBoolean("lastAlert");
                } else {
                    lastAlertDeleted = false;
                }
            } else {
                lastAlertDeleted = false;
            }
            // One advertType cannot equal both "rentals" and "properties", so at most one of
            // rentalAdvert and saleAdvert is true.
            boolean rentalAdvert = FeatureFlags.rentalPartnerEnabled && Objects.equals(advertType, "rentals");
            if (FeatureFlags.salePartnerEnabled && Objects.equals(advertType, "properties")) {
                saleAdvert = true;
            }
            boolean abTestEnabled = FeatureFlags.partnerAbTestEnabled;
            // after the last alert is deleted, a partner screen may be shown over the main container
            if (lastAlertDeleted) {
                // Worked cases: a rental advert with the A/B flag on gets RentalOfferFragment or
                // PartnerOfferFragment with equal odds, and with it off gets RentalOfferFragment.
                // A sale advert does the same with SaleOfferFragment. Any other advert type gets
                // PartnerOfferFragment only when the A/B flag is on; otherwise nothing is shown.
                if (rentalAdvert) {
                    if (abTestEnabled) {
                        if (kotlin.random.Random.Default.nextBoolean()) {
                            target = new RentalOfferFragment();
                        } else {
                            target = new PartnerOfferFragment();
                        }
                    } else {
                        target = new RentalOfferFragment();
                    }
                } else if (saleAdvert) {
                    if (abTestEnabled) {
                        if (kotlin.random.Random.Default.nextBoolean()) {
                            target = new SaleOfferFragment();
                        } else {
                            target = new PartnerOfferFragment();
                        }
                    } else {
                        target = new SaleOfferFragment();
                    }
                } else if (abTestEnabled) {
                    target = new PartnerOfferFragment();
                }
                if (target != null) {
                    // The simple class name serves as both fragment tag and back-stack entry name;
                    // slide_up animates entry and slide_down animates popping.
                    fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down)
                            .add(R.id.fragmentContainerViewMain, target, target.getClass().getSimpleName())
                            .addToBackStack(target.getClass().getSimpleName()).commit();
                }
            }
        } else if (resource instanceof Resource.Error) {
            // IOException causes and all other causes show different string resources through
            // AppContextHolder.showMessage.
            if (((Resource.Error) resource).throwable instanceof IOException) {
                String string = fragment.getString(R.string.veuillez_vous_connecter_au_réseau_pour_supprimer_une_alerte);
                AppContextHolder.showMessage(fragment, string);
            } else {
                String string = fragment.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur);
                AppContextHolder.showMessage(fragment, string);
            }
        }
    }

    public DeleteAlertObserver(AlertSettingsFragment fragment, AlertResponse alertResponse) {
        this.fragment = fragment;
        this.alertResponse = alertResponse;
    }
}
