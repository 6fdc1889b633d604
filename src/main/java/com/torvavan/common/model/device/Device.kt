/*
 * Moshi model of a device record; Kotlin callers may omit operatingSystem, which defaults to
 * android, and tokenProvider, which defaults to null.
 */
package com.torvavan.common.model.device

import com.squareup.moshi.Json

data class Device(
    @Json(name = "pushToken") val pushToken: String,
    @Json(name = "deviceName") val deviceName: String,
    @Json(name = "operatingSystem") val operatingSystem: String = "android",
    @Json(name = "tokenProvider") val tokenProvider: String? = null
)
