/*
 * Opens the listing at toAdvertIndex of the holder's position, less the adapter's headerCount.
 */
package advert.list

class MappedItemSelectAction(
    private val owner: AdvertListAdapter,
    private val holder: AdvertListAdapter.TopAdvertViewHolder
) : Function0<Unit> {
    override fun invoke() {
        // Does nothing when the adapter has no listener set.
        owner.listener?.openListing(
            owner.toAdvertIndex(holder.bindingAdapterPosition) - owner.headerCount
        )
    }
}
