// Stand-in for the Google Places SDK's client, for local runs and tests: autocomplete asks the app's
// backend (BuildConfig.API_BASE_URL + v7.0/locations/{country}/search) off the main thread and
// completes on the main looper; fetchPlace answers from the places that autocomplete returned.
package com.google.android.libraries.places.api.net

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.torvavan.greenacres.BuildConfig
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class PlacesClient internal constructor() {

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val task = Task<FindAutocompletePredictionsResponse>()
        // The session token is never sent, and a null country is written into the path as "null",
        // where the SDK applies no country filter.
        val body = JSONObject().put("terms", request.query ?: "").put("excludeCoordinateLess", true)
        val call = Request.Builder()
            .url(BuildConfig.API_BASE_URL + "v7.0/locations/" + request.country + "/search")
            .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        http.newCall(call).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = main.post { task.setException(e) }.let {}

            override fun onResponse(call: Call, response: Response) {
                val outcome = runCatching {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        val values = JSONObject(it.body!!.string()).optJSONObject("result")?.optJSONArray("value")
                        val predictions = ArrayList<AutocompletePrediction>()
                        for (i in 0 until (values?.length() ?: 0)) {
                            val location = values!!.getJSONObject(i)
                            val id = location.optString("id")
                            if (id.isEmpty()) continue
                            val label = location.optString("label")
                            if (location.has("latitude") && location.has("longitude")) {
                                places[id] = Place(id, label, LatLng(location.getDouble("latitude"), location.getDouble("longitude")))
                            }
                            predictions += AutocompletePrediction(id, label, label.substringBefore(","))
                        }
                        FindAutocompletePredictionsResponse(predictions)
                    }
                }
                // Failures reach callers as IOException or JSON errors, not as the SDK's
                // ApiException with a status.
                main.post { outcome.fold({ task.setResult(it) }, { task.setException(it as? Exception ?: Exception(it)) }) }
            }
        })
        return task
    }

    /** Only places an autocomplete answer has returned are known, as with real place ids. */
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> = Task<FetchPlaceResponse>().apply {
        // placeFields is ignored, and an unknown id fails with IllegalArgumentException rather
        // than the SDK's ApiException.
        val place = places[request.placeId]
        if (place != null) setResult(FetchPlaceResponse(place)) else setException(IllegalArgumentException("NOT_FOUND: ${request.placeId}"))
    }

    companion object {
        private val http = OkHttpClient()
        private val main = Handler(Looper.getMainLooper())
        private val places = ConcurrentHashMap<String, Place>()
    }
}
