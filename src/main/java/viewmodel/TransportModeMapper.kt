/*
 * Maps the selected transport radio button to its display label or its API mode string, and builds
 * Places autocomplete requests.
 */
package viewmodel

import android.content.res.Resources
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModel
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.torvavan.greenacres.R

class TransportModeMapper : ViewModel() {

    /**
     * @return  label
     */
    fun transportLabel(
            resources: Resources,
            @IdRes selectedRadioButtonId: Int
    ): String {
        // Any id other than the four radio buttons gives an empty label.
        return when (selectedRadioButtonId) {
            R.id.radioButtonTransport -> resources.getString(R.string.en_transports)
            R.id.radioButtonWalk -> resources.getString(R.string.à_pied)
            R.id.radioButtonCar -> resources.getString(R.string.en_voiture)
            R.id.radioButtonBike -> resources.getString(R.string.à_vélo)
            else -> ""
        }
    }

    /**
     * @return expected api mode value
     */
    fun transportModeValue(
        @IdRes selectedRadioButtonId: Int
    ): String {
        // These values match the transportationMode strings that isochroneLocation turns back into
        // labels; an unknown id gives an empty string.
        return when (selectedRadioButtonId) {
            R.id.radioButtonTransport -> "public_transport"
            R.id.radioButtonWalk -> "walking"
            R.id.radioButtonCar -> "driving"
            R.id.radioButtonBike -> "cycling"
            else -> ""
        }
    }

    fun buildAutocompleteRequest(
            constraint: CharSequence,
            countryId: String
    ): FindAutocompletePredictionsRequest {
        // Each call creates a fresh session token, so successive autocomplete requests never share
        // a session; setCountry limits predictions to countryId.
        val token = AutocompleteSessionToken.newInstance()

        val request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setQuery(constraint.toString())
                .setCountry(countryId)
                .build()

        return request
    }
}
