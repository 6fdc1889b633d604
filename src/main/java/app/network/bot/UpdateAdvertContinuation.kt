/*
 * Wraps one advert update as a no-argument suspend function; each invoke posts the stored
 * UpdateAdvert through the repository's BotApi again, and the third constructor parameter is
 * ignored.
 */
package app.network.bot

import com.torvavan.common.model.advert.AdvertStatus
import com.torvavan.common.model.advert.UpdateAdvert
import retrofit2.Response

suspend fun BotRepository.updateAdvert(updateAdvert: UpdateAdvert): Response<AdvertStatus> = this.api.updateAdvert(updateAdvert)

class UpdateAdvertContinuation(private val repository: BotRepository, private val updateAdvert: UpdateAdvert, unused: Any? = null) :
    suspend () -> Response<AdvertStatus> {
    override suspend fun invoke() = repository.updateAdvert(updateAdvert)
}
