/*
 * Reports a tap on an advert to the adapter's listener through onAdvertClicked, passing the advert
 * and the position stored at construction; the tap is ignored if no listener is attached.
 */
package advert.list;

import android.view.View;

import com.torvavan.common.model.advert.Advert;

import kotlin.jvm.internal.Intrinsics;

public final class AdvertTapListener implements View.OnClickListener {
  public final AdvertListAdapter adapter;

  public final Advert advert;

  /**
   * This position is fixed when the listener is made, so a new listener is needed for the right
   * value if the row's position changes.
   */
  public final int position;

  public AdvertTapListener(AdvertListAdapter adapter, Advert advert, int position) {
    this.adapter = adapter;
    this.advert = advert;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    AdvertListAdapter adapter = this.adapter;
    Advert advert = this.advert;
    int position = this.position;
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    Intrinsics.checkNotNullParameter(advert, "$advert");
    AdvertListAdapter.Listener listener = adapter.listener;
    if (listener != null)
      listener.onAdvertClicked(advert, position);
  }
}
