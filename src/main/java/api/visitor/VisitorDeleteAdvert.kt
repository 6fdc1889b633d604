/*
 * Invoking sends the captured advert id to addDeletedAdvert, returning a bodiless Retrofit
 * response.
 */
package api.visitor

class VisitorDeleteAdvert(
    private val repository: VisitorRepository,
    private val advertId: String,
    unused: Any? = null
) : suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.api.addDeletedAdvert(advertId)
}
