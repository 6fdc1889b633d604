/*
 * Retrofit endpoint that posts a contact request body; callers get the raw response with no parsed
 * body.
 */
package app.contact

import com.torvavan.common.model.contact.RequestContact
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ContactApi {

    @POST("v7.0/visitors/registered/contacts")
    suspend fun requestContact(@Body contact: RequestContact): Response<Void>
}
