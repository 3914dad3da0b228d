// Part of the Google Maps stand-in in stubs/: a point, a marker and its options.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }

    fun title(title: String) = apply { this.title = title }
}

class Marker(val position: LatLng?, val title: String?)
