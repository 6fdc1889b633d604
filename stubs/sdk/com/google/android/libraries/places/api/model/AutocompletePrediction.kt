// Stand-in for the Google Places SDK's AutocompletePrediction, for local runs and tests.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

class AutocompletePrediction internal constructor(val placeId: String, private val full: String, private val primary: String) {
    /**
     * The style argument is ignored here; the real SDK applies it to the matched text.
     */
    fun getFullText(style: CharacterStyle?) = SpannableString(full)
    fun getPrimaryText(style: CharacterStyle?) = SpannableString(primary)
    fun getSecondaryText(style: CharacterStyle?) = SpannableString(full.removePrefix(primary).trimStart(',', ' '))
}
