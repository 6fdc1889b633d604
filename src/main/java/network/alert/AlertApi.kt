/*
 * Declares the Retrofit endpoints for a registered visitor's alerts, which share one base path and
 * differ by HTTP method or sub-path. Every call suspends and returns the raw Response, so callers
 * must check the status themselves; only getAlerts has a response body, wrapped in ApiModel.
 */
package network.alert

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.alert.AlertResponse
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.alert.MarkAsViewed
import com.torvavan.common.model.alert.UpdateAlert
import com.torvavan.common.model.deeplinking.Criteria
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

interface AlertApi {
    @POST("v7.0/visitors/registered/alerts")
    suspend fun postAlert(@Body alert: CreateAlert): Response<Void>

    @PUT("v7.0/visitors/registered/alerts")
    suspend fun updateAlert(@Body alert: UpdateAlert): Response<Void>

    @POST("v7.0/visitors/registered/alerts/view-alert")
    suspend fun viewAlert(@Body alert: Criteria): Response<Void>

    @PATCH("v7.0/visitors/registered/alerts/markAsViewed")
    suspend fun markAsViewed(@Body alert: MarkAsViewed): Response<Void>

    @GET("v7.0/visitors/registered/alerts")
    suspend fun getAlerts(): Response<ApiModel<List<AlertResponse>>>

    @HTTP(method = "DELETE", path = "v7.0/visitors/registered/alerts", hasBody = true)
    suspend fun deleteAlert(@Body alert: Criteria): Response<Void>
}
