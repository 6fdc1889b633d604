/*
 * Invoking reports the captured advert id through markAdvertViewed, returning a bodiless response.
 */
package api.visitor

class VisitorViewAdvert(
    private val repository: VisitorRepository,
    private val advertId: String,
    unused: Any? = null
) : suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.api.markAdvertViewed(advertId)
}
