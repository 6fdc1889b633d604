/*
 * Retrofit interface with two suspending POST calls, each relative to the base URL: one returns an
 * AdvertStatus response, the other a body-less response.
 */
package app.network.bot

import com.torvavan.common.model.advert.AdvertStatus
import com.torvavan.common.model.advert.UpdateAdvert
import com.torvavan.common.model.advert.UserFeedback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BotApi {
    @POST("mobile_update_advert")
    suspend fun updateAdvert(@Body update: UpdateAdvert): Response<AdvertStatus>

    @POST("user_feedback")
    suspend fun submitUserFeedback(@Body feedback: UserFeedback): Response<Void>
}
