/*
 * Wraps TwilioApi in a BaseRepository subclass, passing each suspend call through and returning
 * its Retrofit Response unchanged.
 */
package app.twilio

import com.torvavan.common.model.ApiModel

import retrofit2.Response

import network.BaseRepository

class TwilioRepository constructor(private val api: TwilioApi) : BaseRepository() {

    suspend fun getToken() = api.getToken()
    suspend fun isTwilioPhoneAvailable(): Response<ApiModel<Boolean>> = api.isTwilioPhoneAvailable()
}
