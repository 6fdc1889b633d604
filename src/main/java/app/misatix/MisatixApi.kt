/*
 * Declares the suspending Retrofit endpoints under v7.0 that the repository's callers use: four
 * POSTs and one GET, each returning the raw Response.
 */
package app.misatix

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.misatix.LendingBody
import com.torvavan.common.model.misatix.LendingResponse
import com.torvavan.common.model.misatix.MonChasseurImmo
import com.torvavan.common.model.misatix.Virgil

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface MisatixApi {

  /**
   * Response<Void> carries only status and headers, so no body is parsed.
   */
  @POST("v7.0/services/virgil")
  suspend fun virgil(@Body body: Virgil): Response<Void>

  @POST("v7.0/services/propertyLending")
  suspend fun propertyLending(@Body body: LendingBody): Response<ApiModel<LendingResponse>>

  /**
   * partnerName fills the {partnerName} path segment, and Retrofit URL-encodes it by default.
   */
  @POST("v7.0/services/generic/{partnerName}")
  suspend fun logLead(@Path("partnerName") partnerName: String): Response<Void>

  @GET("v7.0/availableservices")
  suspend fun getAvailableServices(
    ): Response<ApiModel<List<String>>>

  @POST("v7.0/services/monchasseurimmo")
  suspend fun monChasseurImmo(@Body body: MonChasseurImmo): Response<Void>
}
