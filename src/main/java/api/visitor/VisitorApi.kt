/*
 * Declares the Retrofit endpoints for the visitor account as suspend functions, each returning a
 * Retrofit Response that callers check for status before reading the body. Endpoints cover phone
 * sign-up, phone confirmation codes, sign-in with a code or a password, checking whether a phone
 * exists, reading, updating and deleting the registered visitor, the visitor's deleted and viewed
 * advert id lists, and recording UTM data. Calls that answer with data wrap it in ApiModel; the
 * rest use Response<Void>, where only the status matters.
 */
package api.visitor

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.visitor.Password
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.model.visitor.PhoneCode
import com.torvavan.common.model.visitor.PhoneExists
import com.torvavan.common.model.visitor.PhoneSignUp
import com.torvavan.common.model.visitor.UpdateVisitor
import com.torvavan.common.model.visitor.Visitor
import com.torvavan.common.model.visitor.VisitorResponse
import com.torvavan.common.model.visitor.VisitorUtm
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface VisitorApi {

    @POST("v7.0/visitors/sign-up")
    suspend fun signUp(@Body phoneSignUp: PhoneSignUp): Response<Void>

    /**
     * Answers with status only; the code it requests is sent in a PhoneCode body to the two
     * phone-code calls below.
     */
    @POST("v7.0/visitors/registered/request-phone-confirmation-code")
    suspend fun requestPhoneConfirmationCode(@Body phone: Phone): Response<Void>

    @POST("v7.0/visitors/registered/set-password-with-phone-code")
    suspend fun setPasswordWithPhoneCode(@Body phoneCode: PhoneCode): Response<ApiModel<VisitorResponse>>

    @POST("v7.0/visitors/registered/sign-in-with-phone-code")
    suspend fun signInWithPhoneCode(@Body phoneCode: PhoneCode): Response<ApiModel<VisitorResponse>>

    @POST("v7.0/visitors/registered/sign-in-with-password")
    suspend fun signInWithPassword(@Body password: Password): Response<ApiModel<VisitorResponse>>

    @POST("v7.0/visitors/check-phone-exists")
    suspend fun checkPhoneExists(@Body phone: Phone): Response<ApiModel<PhoneExists>>

    /**
     * Registered-visitor reads and writes share this path and differ only by HTTP verb.
     */
    @GET("v7.0/visitors/registered")
    suspend fun getRegisteredVisitor(): Response<ApiModel<Visitor>>

    @PUT("v7.0/visitors/registered")
    suspend fun updateRegisteredVisitor(@Body updateVisitor: UpdateVisitor): Response<Void>

    /**
     * Takes no argument, so the server must pick the visitor to delete from the request itself.
     */
    @DELETE("v7.0/visitors/delete")
    suspend fun deleteVisitor(): Response<Void>

    /**
     * The advert id travels as a query parameter rather than a body, so the request body is empty.
     */
    @POST("v7.0/visitors/registered/deletedAdvert")
    suspend fun addDeletedAdvert(@Query("advertId") advertId: String): Response<Void>

    /**
     * Gives back the deleted advert ids as plain strings wrapped in ApiModel.
     */
    @GET("v7.0/visitors/registered/deletedAdvert")
    suspend fun getDeletedAdverts(): Response<ApiModel<List<String>>>

    @GET("v7.0/visitors/registered/advertViewed")
    suspend fun getViewedAdverts(): Response<ApiModel<List<String>>>

    /**
     * Uses the same path as getViewedAdverts with the POST verb, adding one id passed as a query
     * parameter.
     */
    @POST("v7.0/visitors/registered/advertViewed")
    suspend fun markAdvertViewed(@Query("advertId") advertId: String): Response<Void>

    @POST("v7.0/visitors/utm")
    suspend fun addVisitorUtm(@Body visitorUtm: VisitorUtm): Response<Void>

}
