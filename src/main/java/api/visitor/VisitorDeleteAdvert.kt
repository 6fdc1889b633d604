package api.visitor

/**
 * The advert id is fixed at construction, so each call adds that same id.
 */
class VisitorDeleteAdvert(
    private val repository: VisitorRepository,
    private val advertId: String
) {
    suspend operator fun invoke() = repository.api.addDeletedAdvert(advertId)
}
