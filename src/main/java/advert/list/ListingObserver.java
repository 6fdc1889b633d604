/*
 * Reacts to two live values shown by the listing main screen, chosen by kind. Kind 0 receives the
 * chosen location as a string and puts it in the search field. When the location is null, it
 * clears the field and restores the placeholder hint instead. Any other kind receives a network
 * Resource result: on success it applies the fragment's current alert if one exists, and on error
 * it shows one of two messages depending on whether the failure was an IOException. Other Resource
 * states are ignored.
 */
package advert.list;

import androidx.lifecycle.Observer;

import com.torvavan.common.model.alert.CreateAlert;
import com.torvavan.greenacres.R;

import java.io.IOException;

import network.Resource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import helpers.AppContextHolder;

public final class ListingObserver implements Observer {
    public final int kind;

    public final ListingMainFragment fragment;

    public ListingObserver(ListingMainFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
      switch (this.kind) {
        case 0:
          {
            ListingMainFragment fragment = this.fragment;
            String location = (String) it;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // A null unit marks the null-location case, so the block below runs only when no text
            // was written.
            Unit unit;
            if (location == null) {
              unit = null;
            } else {
              fragment.getBinding().textViewSearchListing.setHint(null);
              fragment.getBinding().textViewSearchListing.setText(location);
              unit = Unit.INSTANCE;
            }
            if (unit == null) {
              fragment.getBinding().textViewSearchListing.setText(null);
              fragment.getBinding().textViewSearchListing.setHint(fragment.getString(R.string.localisation_ou_code_postal));
            }
            return;
          }
        default:
          {
            ListingMainFragment fragment = this.fragment;
            Resource resource = (Resource) it;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (resource instanceof Resource.Success) {
              CreateAlert alert = fragment.getCurrentAlert();
              if (alert != null) {
                fragment.applyAlert(alert);
              }
            } else if (resource instanceof Resource.Error) {
              // An IOException gets the connection message, and any other exception gets the
              // generic server message.
              if (((Resource.Error) resource).exception instanceof IOException) {
                String string = fragment.getString(R.string.veuillez_vous_connecter_au_réseau_pour_afficher_le_contenu);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.veuil\u2026pour_afficher_le_contenu)");
                AppContextHolder.showMessage(fragment, string);
              } else {
                String string = fragment.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.un_pr\u2026lors_de_acc\u00e8s_au_serveur)");
                AppContextHolder.showMessage(fragment, string);
              }
            }
            return;
          }
      }
    }
  }
