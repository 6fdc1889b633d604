/*
 * Forwards a click on an advert row to the adapter's listener as onAdvertClicked, with the advert
 * and the position captured when the listener was built.
 */
package advert.list;

import android.view.View;

import com.torvavan.common.model.advert.Advert;

import kotlin.jvm.internal.Intrinsics;

public final class AdvertClickListener implements View.OnClickListener {
  public final AdvertListAdapter adapter;

  public final Advert advert;

  /**
   * This value is captured at construction, so it is the position at bind time, not the row's
   * current adapter position.
   */
  public final int position;

  public AdvertClickListener(AdvertListAdapter adapter, Advert advert, int position) {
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
    // Clicks are dropped silently when no listener is set.
    if (listener != null)
      listener.onAdvertClicked(advert, position);
  }
}
