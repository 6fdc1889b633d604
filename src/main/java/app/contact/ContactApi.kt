package app.contact

import com.torvavan.common.model.contact.RequestContact
import retrofit2.Response as y_2
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

interface ContactApi {

    /**
     * The version segment is fixed here and applies to every caller.
     */
    @o_2("v7.0/visitors/registered/contacts")
    suspend fun requestContact(@a_2 contact: RequestContact): y_2<Void>
}
