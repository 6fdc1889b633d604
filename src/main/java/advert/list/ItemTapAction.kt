/*
 * On invoke, opens the listing at the holder's adapter position minus the adapter's headerCount.
 */
package advert.list

class ItemTapAction(
    private val owner: AdvertListAdapter,
    private val holder: AdvertListAdapter.FavoriteAdvertViewHolder
) : Function0<Unit> {
    override fun invoke() {
        // For example, position 3 with one header opens index 2.
        owner.listener?.openListing(
            holder.bindingAdapterPosition - owner.headerCount
        )
    }
}
