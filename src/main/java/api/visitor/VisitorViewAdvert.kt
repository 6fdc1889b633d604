package api.visitor

/**
 * The advert id is fixed at construction, so each call marks that same advert.
 */
class VisitorViewAdvert(
    private val repository: VisitorRepository,
    private val advertId: String
) {
    suspend operator fun invoke() = repository.api.markAdvertViewed(advertId)
}
