/*
 * Reloads the results from the first page through the owning fragment's loadFirstPage.
 */
package advert.list

class ResultsRefreshAction(
    private val owner: ListingFragment
) : Function0<Unit> {
    override fun invoke() {
        owner.loadFirstPage()
    }
}
