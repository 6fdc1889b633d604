/*
 * Observes network results for the password-login screen, with kind choosing which stream it
 * reacts to. For the login result, it disables the button while loading. On success it stores the
 * identity cookie value and asks the login view model to fetch the visitor. On error it re-enables
 * the button and reports the failure. For the visitor result, it restores the visitor's last
 * property search into the shared SearchConfigurationModel LiveData. It then either loads the
 * saved locations or falls back to the fragment's loadSearchConfiguration.
 */
package onboarding;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.torvavan.common.model.ApiModel;
import com.torvavan.common.model.search.SearchConfiguration;
import com.torvavan.common.model.search.SearchConfigurationModel;
import com.torvavan.common.model.search.SearchConfigurationModelKt;
import com.torvavan.common.model.visitor.IdentityCookie;
import com.torvavan.common.model.visitor.Visitor;
import com.torvavan.common.model.visitor.VisitorResponse;
import com.torvavan.greenacres.R;

import network.Resource;
import helpers.AppContextHolder;
import app.util.AppPrefs;
import viewmodel.LocationViewModel;
import viewmodel.SearchLocationHelper;
import viewmodel.SearchSummaryViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ValidationStateObserver implements Observer {
   // 0: login with password, otherwise: visitor loaded after login
   public final int kind;
   public final CancelFragment owner;

   public ValidationStateObserver(CancelFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
      int kind = this.kind;
      CancelFragment owner = this.owner;
      Resource resource;
      String message;
      // On the visitor branch, Loading is ignored. Only Success and Error act.
      if (kind != 0) {
         resource = (Resource) value;
         if (resource instanceof Resource.Success) {
            ApiModel apiModel = (ApiModel) ((Resource.Success) resource).getData();
            SearchConfigurationModel lastPropertySearch;
            Visitor visitor;
            // A missing ApiModel, result or saved search all leave lastPropertySearch null, which
            // skips the restore step below.
            if (apiModel != null && (visitor = (Visitor) apiModel.getResult()) != null) {
               lastPropertySearch = visitor.getLastPropertySearch();
            } else {
               lastPropertySearch = null;
            }

            // The order matters here. The saved search is stored first, then locations are
            // refreshed, then criteria labels are built from the value now held in the LiveData.
            // Those labels are written back before handlePropertySearchUpdate runs.
            if (lastPropertySearch != null) {
               SearchConfigurationModel.Companion companion = SearchConfigurationModel.Companion;
               SearchConfigurationModelKt.setSearchConfigurationModel(companion.getInstance(), lastPropertySearch);
               SearchLocationHelper locationHelper = owner.getSearchLocationHelper();
               Context context = owner.requireContext();
               locationHelper.refreshLocations(context);
               SearchSummaryViewModel summaryViewModel = owner.getSearchSummaryViewModel();
               Resources resources = owner.getResources();
               Object currentModel = companion.getInstance().getValue();
               List<String> criteria = summaryViewModel.getFeatureLabels(resources, (SearchConfigurationModel) currentModel);
               SearchConfigurationModelKt.setListCriteria(companion.getInstance(), criteria);
               MutableLiveData<SearchConfigurationModel> instance = companion.getInstance();
               Context updateContext = owner.requireContext();
               SearchConfigurationModelKt.handlePropertySearchUpdate(instance, updateContext);
            }

            SearchConfigurationModel.Companion companion = SearchConfigurationModel.Companion;
            // The LiveData is re-read rather than using lastPropertySearch, so this also works
            // when nothing was restored and an earlier value is still present.
            SearchConfigurationModel model = (SearchConfigurationModel) companion.getInstance().getValue();
            String locationMode;
            SearchConfiguration searchConfiguration;
            if (model != null && (searchConfiguration = model.getSearchConfiguration()) != null) {
               locationMode = searchConfiguration.getLocationMode();
            } else {
               locationMode = null;
            }

            // The "default".equals(...) form is null-safe, so a null mode simply falls through to
            // loadSearchConfiguration.
            if ("default".equals(locationMode)) {
               SearchConfigurationModel locationsModel = (SearchConfigurationModel) companion.getInstance().getValue();
               Collection locationIds;
               SearchConfiguration locationsConfiguration;
               if (locationsModel != null && (locationsConfiguration = locationsModel.getSearchConfiguration()) != null) {
                  locationIds = locationsConfiguration.getLocationsIds();
               } else {
                  locationIds = null;
               }

               // An empty or null id list also falls through to loadSearchConfiguration.
               if (locationIds != null && !locationIds.isEmpty()) {
                  LocationViewModel locationViewModel = owner.getSessionViewModel();
                  SearchConfigurationModel countryModel = (SearchConfigurationModel) companion.getInstance().getValue();
                  String countryId;
                  SearchConfiguration countryConfiguration;
                  // A missing model, configuration or country id all become an empty string before
                  // locations are loaded.
                  if (countryModel == null || (countryConfiguration = countryModel.getSearchConfiguration()) == null
                        || (countryId = countryConfiguration.getCountryId()) == null) {
                     countryId = "";
                  }

                  List ids = null;
                  SearchConfigurationModel idsModel = (SearchConfigurationModel) companion.getInstance().getValue();
                  if (idsModel != null) {
                     SearchConfiguration idsConfiguration = idsModel.getSearchConfiguration();
                     if (idsConfiguration != null) {
                        List<String> configuredIds = idsConfiguration.getLocationsIds();
                        if (configuredIds != null) {
                           // The ids are copied into a new ArrayList, so loadLocations gets its
                           // own list rather than the configuration's.
                           ids = new ArrayList<>(configuredIds);
                        }
                     }
                  }

                  locationViewModel.loadLocations(countryId, ids == null ? Collections.emptyList() : ids);
                  // Returning here skips loadSearchConfiguration, so each success ends in exactly
                  // one of the two load paths.
                  return;
               }
            }

            owner.loadSearchConfiguration();
         } else if (resource instanceof Resource.Error) {
            // A failed visitor fetch still loads the search configuration, so the flow continues
            // even without the saved search.
            owner.loadSearchConfiguration();
         }
      } else {
         resource = (Resource) value;
         if (resource instanceof Resource.Loading) {
            View button = owner.getBinding().buttonValidateLoginPassword;
            // The button stays disabled until an Error re-enables it. On Success it is left
            // disabled while the visitor fetch runs.
            button.setEnabled(false);
         } else if (resource instanceof Resource.Success) {
            // Clearing the error removes any earlier incorrect-password message.
            owner.getBinding().includePassword.textInputLayoutOnboardingPassword.setError(null);
            ApiModel apiModel = (ApiModel) ((Resource.Success) resource).getData();
            String token = null;
            if (apiModel != null) {
               VisitorResponse response = (VisitorResponse) apiModel.getResult();
               if (response != null) {
                  IdentityCookie identityCookie = response.getIdentityCookie();
                  if (identityCookie != null) {
                     token = identityCookie.getValue();
                  }
               }
            }

            // The token stays null when any link in the response chain is missing, and null is
            // stored as is.
            AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.setString(token);
            // Fetching the visitor produces the result that the other kind of this observer
            // handles.
            owner.getLoginViewModel().fetchVisitor();
         } else if (resource instanceof Resource.Error) {
            View button = owner.getBinding().buttonValidateLoginPassword;
            button.setEnabled(true);
            Resource.Error error = (Resource.Error) resource;
            // IOException is checked before isUnauthorized, so a network failure always shows the
            // connectivity message. An unauthorized error marks the password field, and any other
            // error shows the generic server message.
            if (error.exception instanceof IOException) {
               message = owner.getString(R.string.veuillez_vous_connecter_au_réseau_pour_afficher_le_contenu);
               AppContextHolder.showMessage(owner, message);
            } else if (error.isUnauthorized()) {
               owner.getBinding().includePassword.textInputLayoutOnboardingPassword.setError(owner.getString(R.string.mot_de_passe_incorrect));
            } else {
               message = owner.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur);
               AppContextHolder.showMessage(owner, message);
            }
         }
      }

   }
}
