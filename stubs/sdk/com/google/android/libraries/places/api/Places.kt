// Stand-in for the Google Places SDK entry point, for local runs and tests: its clients answer from
// the app's own backend (see PlacesClient), so no API key is checked.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    @Volatile private var initialized = false

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        // The apiKey is ignored here; the real SDK needs it to authorise its requests.
        initialized = true
    }

    @JvmStatic
    fun isInitialized() = initialized

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(initialized) { "Places must be initialized first." }
        return PlacesClient()
    }
}
