/*
 * Opens a listing by mapping the holder's position through toAdvertIndex, then subtracting
 * headerCount.
 */
package advert.list

class MappedItemLongTapAction(
    private val owner: AdvertListAdapter,
    private val holder: AdvertListAdapter.NewAdvertViewHolder
) : Function0<Unit> {
    override fun invoke() {
        // Does nothing when the adapter has no listener.
        owner.listener?.openListing(
            owner.toAdvertIndex(holder.bindingAdapterPosition) - owner.headerCount
        )
    }
}
