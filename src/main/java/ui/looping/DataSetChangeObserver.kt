package ui.looping

import android.database.DataSetObserver
import androidx.viewpager.widget.PagerAdapter

/**
 * DataSetObserver to notify the [PagerAdapter] of data changes.
 */
class DataSetChangeObserver(val adapter: PagerAdapter) : DataSetObserver() {

  /**
   * Both a change and an invalidation trigger a full notifyDataSetChanged on the adapter.
   */
  override fun onChanged() {
    this.adapter.notifyDataSetChanged()
  }

  override fun onInvalidated() {
    this.adapter.notifyDataSetChanged()
  }
}
