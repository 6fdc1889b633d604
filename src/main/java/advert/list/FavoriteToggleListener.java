/*
 * Toggles an advert's favorite state when its button is tapped, for two row types of the advert
 * list chosen by kind: 0 for a regular advert holder, any other value for a top advert holder.
 * Both branches read the holder's isFavorite flag and call removeFavorite or addFavorite on the
 * adapter's listener. Each call passes the advert, the favorite button and the animation view from
 * the holder's binding, then the new state is stored on the holder. The holder is kept as Object
 * and cast on click, so the kind passed to the constructor must match the holder type.
 */
package advert.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvavan.common.model.advert.Advert;

import app.binding.ItemAdvertBinding;
import app.binding.ItemAdvertTopBinding;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteToggleListener implements View.OnClickListener {
    public final int kind;

    public final Object holder;

    public final AdvertListAdapter adapter;

    public final Advert advert;

    public FavoriteToggleListener(RecyclerView.ViewHolder holder, AdvertListAdapter adapter, Advert advert, int kind) {
      this.kind = kind;
      this.holder = holder;
      this.adapter = adapter;
      this.advert = advert;
    }

    @Override
    public final void onClick(View view) {
      int kind = this.kind;
      // Starts as false so that the remove branch, which never assigns it, ends with the holder
      // marked as not favorite.
      boolean favorite = false;
      switch (kind) {
        case 0:
          {
            AdvertListAdapter.AdvertViewHolder holder = (AdvertListAdapter.AdvertViewHolder) this.holder;
            AdvertListAdapter adapter = this.adapter;
            Advert advert = this.advert;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            Intrinsics.checkNotNullParameter(advert, "$advert");
            // The flag on the holder, not the advert, picks the action, so the flag must hold the
            // advert's state when the row is bound.
            if (holder.isFavorite) {
              AdvertListAdapter.Listener listener = adapter.listener;
              // If no listener is set nothing is reported, but the flag is still flipped below.
              if (listener != null) {
                ItemAdvertBinding binding = holder.binding;
                listener.removeFavorite(advert, binding.imageButtonFavoriteAdvert, binding.lottieAnimationView);
              }
            } else {
              AdvertListAdapter.Listener listener = adapter.listener;
              if (listener != null) {
                ItemAdvertBinding binding = holder.binding;
                listener.addFavorite(advert, binding.imageButtonFavoriteAdvert, binding.lottieAnimationView);
              }
              favorite = true;
            }
            holder.isFavorite = favorite;
            return;
          }
        default:
          {
            AdvertListAdapter.TopAdvertViewHolder holder = (AdvertListAdapter.TopAdvertViewHolder) this.holder;
            AdvertListAdapter adapter = this.adapter;
            Advert advert = this.advert;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            Intrinsics.checkNotNullParameter(advert, "$advert");
            if (holder.isFavorite) {
              AdvertListAdapter.Listener listener = adapter.listener;
              if (listener != null) {
                ItemAdvertTopBinding binding = holder.binding;
                listener.removeFavorite(advert, binding.imageButtonFavoriteAdvert, binding.lottieAnimationView);
              }
            } else {
              AdvertListAdapter.Listener listener = adapter.listener;
              if (listener != null) {
                ItemAdvertTopBinding binding = holder.binding;
                listener.addFavorite(advert, binding.imageButtonFavoriteAdvert, binding.lottieAnimationView);
              }
              favorite = true;
            }
            holder.isFavorite = favorite;
            return;
          }
      }
    }
  }
