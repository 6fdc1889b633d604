package repository

import advert.AdvertService
import com.torvavan.common.model.search.SearchConfigurationModel
import network.BaseRepository

/**
 * Advert calls of AdvertViewModel, each answered as a Resource.
 */
class AdvertRepository(val api: AdvertService) : BaseRepository() {

    /**
     * Both search functions make the identical call with the same configuration, so any change to
     * one must be made to the other.
     */
    suspend fun fetchAdverts(searchConfiguration: SearchConfigurationModel) = execute { api.searchAdverts(searchConfiguration) }

    /** Same search; the visitor is known only from the identity cookie, which the call sends as is. */
    suspend fun fetchAdvertsWithoutVisitorUuid(searchConfiguration: SearchConfigurationModel) = execute { api.searchAdverts(searchConfiguration) }

    /**
     * cultureId is passed through unchanged.
     */
    suspend fun fetchAdvert(id: String, cultureId: String) = execute { api.getAdvert(id, cultureId) }

    suspend fun fetchAdvertPopularity(id: String) = execute { api.getAdvertPopularity(id) }

    suspend fun fetchTagVisit(id: String, cultureId: String) = execute { api.tagVisit(id, cultureId) }
}
