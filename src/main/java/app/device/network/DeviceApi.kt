/*
 * Declares the Retrofit endpoints for a registered visitor's devices. Listing, adding and deleting
 * share one base path, and deleting appends the push token to it. Each call suspends and returns
 * the raw Response, so callers must check the status themselves.
 */
package app.device.network

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.device.Device
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DeviceApi{
    @GET("v7.0/visitors/registered/devices")
    suspend fun getDevices(
    ): Response<ApiModel<List<Device>>>

    @POST("v7.0/visitors/registered/devices")
    suspend fun addDevice(
            @Body device: Device
    ): Response<Void>

    @DELETE("v7.0/visitors/registered/devices/{pushToken}")
    suspend fun deleteDevice(
            @Path("pushToken") pushToken: String
    ): Response<Void>
}
