/*
 * On invoke, maps the holder's position through toAdvertIndex, subtracts headerCount and opens
 * that listing.
 */
package advert.list

class MappedItemTapAction(
    private val owner: AdvertListAdapter,
    private val holder: AdvertListAdapter.AdvertViewHolder
) : Function0<Unit> {
    override fun invoke() {
        owner.listener?.openListing(
            owner.toAdvertIndex(holder.bindingAdapterPosition) - owner.headerCount
        )
    }
}
