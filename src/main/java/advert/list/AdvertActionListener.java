/*
 * Handles clicks on two kinds of advert list rows, with the kind fixed by which constructor built
 * the listener. For a favorites row (kind 0) it asks the adapter's advert view model to open the
 * advert page from the advert's source URL, passing the row's resources and the activity's
 * fragment manager. For a new-advert row (kind 1) it toggles the favorite state: it reports the
 * change to the adapter's listener, then flips the holder's flag. The holder is stored as Object
 * and cast back in onClick, so the kind and the holder type must stay paired.
 */
package advert.list;

import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.torvavan.common.model.advert.Advert;

import app.binding.ItemAdvertNewBinding;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.AdvertViewModel;

public final class AdvertActionListener implements View.OnClickListener {
    /**
     * 0 selects the open-page action for a favorite holder and 1 selects the favorite toggle for a
     * new-advert holder; only the two constructors set it.
     */
    public final int kind;

    public final Object holder;

    public final AdvertListAdapter adapter;

    public final Advert advert;

    public AdvertActionListener(AdvertListAdapter.NewAdvertViewHolder holder, AdvertListAdapter adapter, Advert advert) {
      this.kind = 1;
      this.holder = holder;
      this.adapter = adapter;
      this.advert = advert;
    }

    public AdvertActionListener(AdvertListAdapter adapter, AdvertListAdapter.FavoriteAdvertViewHolder holder, Advert advert) {
      this.kind = 0;
      this.adapter = adapter;
      this.holder = holder;
      this.advert = advert;
    }

    @Override
    public final void onClick(View view) {
      switch (this.kind) {
        case 0:
          {
            AdvertListAdapter adapter = this.adapter;
            AdvertListAdapter.FavoriteAdvertViewHolder holder = (AdvertListAdapter.FavoriteAdvertViewHolder) this.holder;
            Advert advert = this.advert;
            // Each captured value is checked before use, so a null adapter, holder or advert
            // throws here rather than deeper in the call.
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "this$1");
            Intrinsics.checkNotNullParameter(advert, "$advert");
            AdvertViewModel advertViewModel = adapter.advertViewModel;
            Resources res = holder.res;
            Intrinsics.checkNotNullExpressionValue(res, "res");
            FragmentManager supportFragmentManager = adapter.activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
            advertViewModel.showAdvertPageByUrl(res, supportFragmentManager, advert.getSourceUrl(), Boolean.TRUE);
            return;
          }
        default:
          {
            AdvertListAdapter.NewAdvertViewHolder holder = (AdvertListAdapter.NewAdvertViewHolder) this.holder;
            AdvertListAdapter adapter = this.adapter;
            Advert advert = this.advert;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            Intrinsics.checkNotNullParameter(advert, "$advert");
            boolean favorite;
            // The holder's flag, not the advert, decides the direction: true means this click
            // removes the favorite, false means it adds one.
            if (holder.isFavorite) {
              AdvertListAdapter.Listener listener = adapter.listener;
              // With no listener attached nothing is reported, yet the flag below still flips.
              if (listener != null) {
                ItemAdvertNewBinding binding = holder.binding;
                listener.removeFavorite(advert, binding.imageButtonFavoriteAdvert, binding.lottieAnimationView);
              }
              favorite = false;
            } else {
              AdvertListAdapter.Listener listener = adapter.listener;
              if (listener != null) {
                ItemAdvertNewBinding binding = holder.binding;
                listener.addFavorite(advert, binding.imageButtonFavoriteAdvert, binding.lottieAnimationView);
              }
              favorite = true;
            }
            // Flipping the flag makes the next click on the same holder take the other branch.
            holder.isFavorite = favorite;
            return;
          }
      }
    }
  }
