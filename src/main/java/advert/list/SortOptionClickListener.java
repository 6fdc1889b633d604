/*
 * Applies a sort order to the filter bottom sheet when one of its options is clicked: kind 0
 * selects the default order and any other kind selects date descending.
 */
package advert.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.search.SortOrder;

public final class SortOptionClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * The fragment is held strongly, so the listener keeps it reachable for as long as the clicked
     * view holds the listener.
     */
    public final FilterBottomSheetFragment fragment;

    public SortOptionClickListener(FilterBottomSheetFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
      switch (this.kind) {
        case 0:
          {
            FilterBottomSheetFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.applySortOrder(SortOrder.DEFAULT);
            return;
          }
        default:
          {
            FilterBottomSheetFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.applySortOrder(SortOrder.DATE_DESC);
            return;
          }
      }
    }
  }
