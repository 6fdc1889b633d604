package app.network.bot

import com.torvavan.common.model.advert.AdvertStatus
import com.torvavan.common.model.advert.UpdateAdvert
import gh.y_2

/**
 * Delegates directly to the api, adding no handling of its own.
 */
suspend fun BotRepository.updateAdvert(updateAdvert: UpdateAdvert): y_2<AdvertStatus> = this.api.updateAdvert(updateAdvert)
