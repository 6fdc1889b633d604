/*
 * Opens the listing for a tapped row by passing its stored adapter position minus the adapter's
 * header count to the listener's openListing, skipping the call if no listener is set.
 */
package advert.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PositionClickListener implements View.OnClickListener {
  public final AdvertListAdapter adapter;

  public final int position;

  public PositionClickListener(AdvertListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    AdvertListAdapter adapter = this.adapter;
    int position = this.position;
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    AdvertListAdapter.Listener listener = adapter.listener;
    // For example, position 3 with one header row opens listing index 2.
    if (listener != null)
      listener.openListing(position - adapter.headerCount);
  }
}
