// Stand-in for Firebase Analytics' Kotlin extensions (Firebase.analytics, logEvent { param() }),
// for local runs and tests.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) =
    logEvent(name, ParametersBuilder().apply(block).bundle)

class ParametersBuilder {
    val bundle = Bundle()

    // Only String values are taken here; the real builder also takes numbers and bundles.
    fun param(key: String, value: String) = bundle.putString(key, value)
}
