/*
 * Location screen: it inflates a map fragment into the shared container, asks for the map
 * asynchronously, and once the map is ready places a titled marker at a fixed point and centres
 * the camera on it.
 */
package com.app.bermotech

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class MapsActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Set only in onMapReady, so it must not be read before the map callback arrives.
     */
    private lateinit var mMap: GoogleMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<FrameLayout>(R.id.frameLayout).inflate(R.layout.activity_maps, true)
        findViewById<Toolbar>(R.id.toolbar).title = "Join Us"
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val bermotech = LatLng(51.546616, -0.179043)
        mMap.addMarker(MarkerOptions().position(bermotech).title("Examplecorp Company"))
        // moveCamera jumps straight to the point at zoom 15, without animation.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bermotech,15f))
    }
}
