/*
 * Passes each lot it is called with to the adapter's onLotClick, so the nested detail rows built
 * in LotListAdapter report clicks to the adapter that created them.
 */
package app.advert.promoter

import com.torvavan.common.model.advert.Lot

class LotClickForwarder(private val adapter: LotListAdapter) : (Lot) -> Unit {
    override fun invoke(lot: Lot) = adapter.onLotClick(lot)
}
