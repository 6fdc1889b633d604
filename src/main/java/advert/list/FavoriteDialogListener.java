/*
 * Runs the confirm action of a dialog about an advert, for one of two fragments chosen by kind.
 * Kind 0 expects a ListingFragment: it asks the listing view model to delete the advert by id and
 * hides the advert from the list. Any other kind expects a FavoritesListFragment: it records the
 * position and advert as the current selection, then asks the search view model to remove that
 * advert from favorites. The fragment is held as Object and cast in onClick, so the kind must
 * match the fragment passed in or the cast fails.
 */
package advert.list;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.torvavan.common.model.advert.Advert;
import com.torvavan.common.model.favorite.Favorites;

import java.util.Collections;
import java.util.Objects;

import app.favorites.ui.FavoritesListFragment;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.VisitorViewModel;

public final class FavoriteDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object fragment;

    public final int position;

    public final Advert advert;

    public FavoriteDialogListener(Fragment fragment, int position, Advert advert, int kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.position = position;
      this.advert = advert;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
        case 0:
          {
            ListingFragment fragment = (ListingFragment) this.fragment;
            Advert advert = this.advert;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(advert, "$advert");
            String id = advert.getId();
            // An advert with no id is left alone: no delete request is sent and nothing is hidden.
            if (id != null) {
              VisitorViewModel viewModel = fragment.getListingViewModel();
              Objects.requireNonNull(viewModel);
              viewModel.fetchDeleteAdvert(id);
              fragment.hideAdvert(advert);
            }
            return;
          }
        default:
          {
            FavoritesListFragment fragment = (FavoritesListFragment) this.fragment;
            int position = this.position;
            Advert advert = this.advert;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(advert, "$advert");
            fragment.setSelectedPosition(position);
            fragment.setSelectedAdvert(advert);
            String id;
            // Unlike kind 0, a null id does not stop the request; the id is replaced by an empty
            // string in a one-element list.
            fragment.getSearchViewModel().fetchRemoveFavorites(new Favorites(Collections.singletonList((id = advert.getId()) == null ? "" : id)));
            return;
          }
      }
    }
  }
