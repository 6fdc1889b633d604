/*
 * Declares the Retrofit GET endpoints for fetching a call token and checking phone availability.
 */
package app.twilio

import com.torvavan.common.model.ApiModel

import retrofit2.Response

import retrofit2.http.GET

interface TwilioApi {

    @GET("v7.0/callstwilio")
    suspend fun getToken(): Response<String>

    @GET("v7.0/callstwilio/isTwilioPhoneAvailable")
    suspend fun isTwilioPhoneAvailable(): Response<ApiModel<Boolean>>
}
