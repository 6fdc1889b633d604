package app.network.bot

import com.torvavan.common.model.advert.UserFeedback
import gh.y_2

/**
 * Delegates directly to the api, adding no handling of its own.
 */
suspend fun BotRepository.userFeedback(userFeedback: UserFeedback): y_2<Void> = this.api.submitUserFeedback(userFeedback)
