/*
 * Opens the listing for a tapped row. The stored adapter position is converted with the adapter's
 * toAdvertIndex, the header count is subtracted, and the result goes to the listener's
 * openListing. Nothing happens without a listener.
 */
package advert.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MappedPositionClickListener implements View.OnClickListener {
  public final AdvertListAdapter adapter;

  public final int position;

  public MappedPositionClickListener(AdvertListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    AdvertListAdapter adapter = this.adapter;
    int position = this.position;
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    AdvertListAdapter.Listener listener = adapter.listener;
    if (listener != null)
      listener.openListing(adapter.toAdvertIndex(position) - adapter.headerCount);
  }
}
