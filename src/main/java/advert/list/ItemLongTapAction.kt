/*
 * Opens the listing for a held item; the adapter position minus headerCount gives the listing
 * index.
 */
package advert.list

class ItemLongTapAction(
    private val owner: AdvertListAdapter,
    private val holder: AdvertListAdapter.NewFavoriteAdvertViewHolder
) : Function0<Unit> {
    override fun invoke() {
        // Nothing happens while the adapter has no listener.
        owner.listener?.openListing(
            holder.bindingAdapterPosition - owner.headerCount
        )
    }
}
