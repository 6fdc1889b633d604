package app.network.bot

import com.torvavan.common.model.advert.AdvertStatus
import com.torvavan.common.model.advert.UpdateAdvert
import com.torvavan.common.model.advert.UserFeedback
import retrofit2.Response as y_2
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

interface BotApi {
    /**
     * Posts the update body to this path and returns the resulting status.
     */
    @o_2("mobile_update_advert")
    suspend fun updateAdvert(@a_2 update: UpdateAdvert): y_2<AdvertStatus>

    /**
     * The response carries no body, only the call outcome.
     */
    @o_2("user_feedback")
    suspend fun submitUserFeedback(@a_2 feedback: UserFeedback): y_2<Void>
}
