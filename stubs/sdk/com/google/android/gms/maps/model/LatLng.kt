// Stand-in for Google Maps' LatLng, for local runs and tests: a parcelable latitude/longitude pair.
package com.google.android.gms.maps.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Stores coordinates unclamped, unlike the real LatLng.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(source: Parcel) = LatLng(source.readDouble(), source.readDouble())
            override fun newArray(size: Int) = arrayOfNulls<LatLng>(size)
        }
    }
}
