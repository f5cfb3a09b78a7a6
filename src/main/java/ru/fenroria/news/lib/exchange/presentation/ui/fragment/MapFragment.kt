/*
 * Shows a list of exchange offers as markers on a Google map and draws a custom balloon for the
 * tapped marker. The arguments carry the offers and an optional focus index. onCreate reads them,
 * along with any saved focus and camera position. onActivityCreated attaches a child
 * SupportMapFragment and asks for the map. onMapReady then builds the markers, wires the listeners
 * and places the camera. Each marker's snippet holds its offer's index in offers, which ties
 * together markers, focusedId and the balloon. onDestroyView detaches the listeners and drops the
 * map reference.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.fragment

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import java.text.DecimalFormat

import kotlin.math.abs

import ru.fenroria.news.lib.core.ui.BaseFragment
import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.domain.entity.Offer

import unnamed.BackPressListener
import unnamed.BitmapUtils
import javax.inject.Inject
import unnamed.getExchangeComponent
import unnamed.ComponentProvider
import unnamed.LocationPermissions
import unnamed.DefaultSetup as MapRouter

class MapFragment : BaseFragment(), BackPressListener, ComponentProvider, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener, OnMapReadyCallback {


    companion object {
        /**
         * Request code checked in onRequestPermissionsResult to recognise the location permission
         * answer.
         */
        private const val REQUEST_PERM_LOCATION = 2
        private const val OFFERS = "offers"
        private const val SELECTED_ID = "focus"
        private const val CAMERA_POSITION = "cameraPosition"
        /**
         * Pixel padding kept around the marker bounds when the camera fits all markers.
         */
        private const val PADDING = 60
        private const val INITIAL_ZOOM: Float = 11f
        private const val ANIMATION_DURATION = 400
        /**
         * Span in degrees; if both the latitude and longitude spans of the markers are below it,
         * the camera centres at INITIAL_ZOOM instead of fitting the bounds.
         */
        private const val MIN_BOUNDS_SIZE = 0.02f

        /**
         * An empty offer list leaves the arguments empty. The focus index is stored only when it
         * lies in 0 until size, so focusIndex 3 with 3 offers is dropped and onCreate falls back
         * to -1.
         */
        fun newInstance(mapArgs: MapArgs): Fragment {
            val arguments = Bundle()
            if (!mapArgs.offers.isEmpty()) {
                arguments.putParcelableArrayList(OFFERS, mapArgs.offers)
                if (mapArgs.focusIndex >= 0 && mapArgs.focusIndex < mapArgs.offers.size) {
                    arguments.putInt(SELECTED_ID, mapArgs.focusIndex)
                }
            }
            return MapFragment().apply { setArguments(arguments) }
        }
    }

    @Inject
    lateinit var router: MapRouter
    private val layoutRes = R.layout.fragment_map
    /**
     * Marker snippets hold positions in this list, so its order must not change while markers
     * exist.
     */
    private var offers: MutableList<Offer> = mutableListOf()
    /**
     * Index into offers of the marker whose balloon is open, or -1 when none is.
     */
    private var focusedId = -1

    /**
     * Camera position taken from saved state; setCameraInitialPosition uses it once and then
     * clears it.
     */
    private var restoreCameraPosition: CameraPosition? = null

    /**
     * Built once in onCreate; setUpMarker dereferences it with !!, so markers can only be built
     * after onCreate.
     */
    private var icon: Bitmap? = null

    private var markers = ArrayList<Marker>()
    private var map: GoogleMap? = null
    private var mapAdapter: BalloonAdapter? = null
    private var animationController: AnimationEndListener? = null

    @SuppressLint("InflateParams")
    inner class BalloonAdapter : GoogleMap.InfoWindowAdapter {

        private val inflater = LayoutInflater.from(this@MapFragment.getActivity())
        private val balloonView: View = inflater.inflate(R.layout.view_balloon, null)
        private val defaultOffer: Offer = Offer.createDefault()
        private val priceFormat: DecimalFormat = DecimalFormat("0.00")

        override fun getInfoWindow(marker: Marker): View? {
            val id = this@MapFragment.getMarkerId(marker)
            val company: Offer
            // A -1 index falls back to a default Offer and clears the tag; otherwise the tag
            // carries the offer index.
            if (id == -1) {
                company = defaultOffer
                balloonView.tag = null
            } else {
                company = this@MapFragment.offers[id]
                balloonView.tag = id
            }
            balloonView.findViewById<TextView>(R.id.title).text = company.bank.bankName
            balloonView.findViewById<TextView>(R.id.description).text = formatDescription(company)
            balloonView.findViewById<TextView>(R.id.currencyCode).text = company.currency
            balloonView.findViewById<TextView>(R.id.buyPrice).text = priceFormat.format(company.buyPrice)
            balloonView.findViewById<TextView>(R.id.sellPrice).text = priceFormat.format(company.sellPrice)

            // SRC_IN keeps the background's shape but paints it in the light background colour.
            balloonView.background.setColorFilter(ContextCompat.getColor(requireContext(), R.color.background_light), PorterDuff.Mode.SRC_IN)

            return balloonView
        }


        override fun getInfoContents(marker: Marker): View? = null


        /**
         * Puts the street, an escaped house prefix and the house number on the first line, and the
         * phones joined by ", " on the second, e.g. phones ["1","2"] give "1, 2".
         */
        private fun formatDescription(company: Offer): String {

            val joinToString = company.bank.phones.joinToString(", ")

            return "${company.bank.street} \u0434.${company.bank.house}\n" + joinToString
        }
    }

    override fun getLayoutRes(): Int = layoutRes

    /**
     * After recreation the child manager may already hold the map fragment, so it is reused;
     * otherwise one is added. getMapAsync later calls onMapReady.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val fm = getChildFragmentManager()

        var mapFragment = fm.findFragmentById(R.id.map) as? SupportMapFragment
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            fm.beginTransaction().replace(R.id.map, mapFragment).commit()
        }

        mapFragment!!.getMapAsync(this)
    }

    /**
     * Back is always consumed: it delegates to router.exit and returns true.
     */
    override fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so router is set from here on.
        getActivity()?.let { it.getExchangeComponent().injectModule(this) }
        super.onCreate(savedInstanceState)

        offers = getArguments()?.getParcelableArrayList<Offer>(OFFERS) ?: mutableListOf()

        focusedId = getArguments()?.getInt(SELECTED_ID, -1) ?: -1

        // Saved state overrides the argument focus, e.g. argument focus 2 but saved -1 after a map
        // tap gives -1.
        if (savedInstanceState != null) {
            focusedId = savedInstanceState.getInt(SELECTED_ID, -1)
            restoreCameraPosition = savedInstanceState.getParcelable(CAMERA_POSITION)
        }

        mapAdapter = BalloonAdapter()
        animationController = AnimationEndListener()

        markers = ArrayList()
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.marker)!!
        // The marker drawable is rasterised at the marker_size dimension in pixels and shared by
        // all markers.
        this.icon = BitmapUtils.toBitmap(drawable, resources.getDimensionPixelSize(R.dimen.marker_size))
    }

    override fun onDestroyView() {
        // Unregisters this fragment from the map's adapter and listeners, then nulls map so later
        // map?. calls do nothing.
        map?.let {
            it.setInfoWindowAdapter(null)
            it.setOnInfoWindowClickListener(null)
            it.setOnMarkerClickListener(null)
            it.setOnMapClickListener(null)
        }
        map = null
        super.onDestroyView()
    }

    override fun onInfoWindowClick(marker: Marker) {
    }

    /**
     * A tap on empty map clears the focus, so a later save or marker tap starts with no focused
     * marker.
     */
    override fun onMapClick(latLng: LatLng) {
        focusedId = -1
    }


    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        setUpMarkers()
        if (LocationPermissions.hasPermission(getActivity())) {
            map?.setMyLocationEnabled(true)
        } else {
            LocationPermissions.request(this, REQUEST_PERM_LOCATION, false)
        }
        map?.setInfoWindowAdapter(mapAdapter)
        map?.getUiSettings()?.setZoomControlsEnabled(true)
        map?.setOnInfoWindowClickListener(this)
        map?.setOnMarkerClickListener(this)
        map?.setOnMapClickListener(this)
        setCameraInitialPosition()
    }

    /**
     * Returning true consumes the click, so the map's default marker handling is skipped and
     * customOnMarkerClickBehavior shows the balloon and moves the camera.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        customOnMarkerClickBehavior(marker)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like back.
            android.R.id.home -> {
                onBackPressed()
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults array is ignored; only a granted first result for this request
        // code enables the location layer.
        if (REQUEST_PERM_LOCATION == requestCode && grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            map?.setMyLocationEnabled(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Any exception while saving is swallowed. The camera is saved only while a map is
        // attached.
        try {
            super.onSaveInstanceState(outState)
            outState.putInt(SELECTED_ID, focusedId)
            if (map != null) {
                outState.putParcelable(CAMERA_POSITION, map?.cameraPosition)
            }
        } catch (ex: Exception) {
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(view)
    }

    /**
     * The point goes to screen coordinates and back unchanged, so the target is the marker
     * position as the projection maps it. The camera animates there over 400 ms.
     */
    private fun animateCameraWithOffset(lng: LatLng) {
        val projection = map?.projection
        val point = projection?.toScreenLocation(lng)
        val newLng = point?.let { projection?.fromScreenLocation(it) }
        map?.animateCamera(CameraUpdateFactory.newLatLng(newLng!!), ANIMATION_DURATION, null)
    }

    private fun canShowMarker(company: Offer): Boolean {
        // An offer with either coordinate exactly 0.0 gets no marker. Its index is still skipped
        // rather than reused, so snippets keep matching offers.
        return company.bank.location.mapX != 0.0 && company.bank.location.mapY != 0.0
    }

    /**
     * If another marker was focused, its balloon is hidden and this one shown. If the same marker
     * was focused but its balloon hidden, the balloon is shown again. With no previous focus, this
     * one is shown.
     */
    private fun customOnMarkerClickBehavior(marker: Marker) {
        val prevFocusedMarker = getFocusedMarker()
        if (prevFocusedMarker != null) {
            if (prevFocusedMarker != marker) {
                prevFocusedMarker.hideInfoWindow()
                marker.showInfoWindow()
            } else if (!prevFocusedMarker.isInfoWindowShown()) {
                prevFocusedMarker.showInfoWindow()
            }
        } else {
            marker.showInfoWindow()
        }
        focusedId = getMarkerId(marker)
        animateCameraWithOffset(marker.position)
    }

    private fun getBoundingBox(): LatLngBounds {
        // LatLngBounds.Builder.build throws IllegalStateException when nothing was included;
        // callers only reach this with a non-empty markers list.
        val builder = LatLngBounds.Builder()
        for (marker in markers) {
            builder.include(marker.position)
        }
        return builder.build()
    }

    /**
     * Returns null when focusedId is -1 or the focused offer has no marker, for example because of
     * zero coordinates.
     */
    private fun getFocusedMarker(): Marker? = if (focusedId != -1) getMarker(focusedId) else null

    private fun getMarker(id: Int): Marker? {
        // Linear search that parses each marker's snippet until one matches.
        return markers.find { it -> getMarkerId(it) == id }
    }

    // The marker snippet holds the index of its offer
    private fun getMarkerId(marker: Marker): Int = Integer.valueOf(marker.snippet)

    private fun initToolbar(view: View) {
        // setHasOptionsMenu lets onOptionsItemSelected receive the home item once the toolbar
        // becomes the action bar.
        setHasOptionsMenu(true)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(getString(R.string.map))
        (getActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        (getActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun isBoundsTooSmall(bounds: LatLngBounds): Boolean {
        // Both spans must be small, e.g. 0.01° of latitude but 0.5° of longitude returns false, so
        // the bounds are fitted.
        return abs(bounds.southwest.latitude - bounds.northeast.latitude) < MIN_BOUNDS_SIZE
                && abs(bounds.southwest.longitude - bounds.northeast.longitude) < MIN_BOUNDS_SIZE
    }

    private fun setCameraInitialPosition() {
        // A saved position wins and is used once. Otherwise the camera fits the markers; with no
        // markers the camera is left where it is.
        val position = restoreCameraPosition
        if (position != null) {
            setCameraPosition(position)
            restoreCameraPosition = null
        } else if (markers.size != 0) {
            setCameraPositionByMarkers()
        }
    }

    private fun setCameraPosition(position: CameraPosition) {
        map?.moveCamera(CameraUpdateFactory.newCameraPosition(position))
        // Also reopens the focused balloon after a restore.
        getFocusedMarker()?.let { it.showInfoWindow() }
    }

    private fun setCameraPositionByMarkers() {

        val focusedMarker = getFocusedMarker()

        // A focused marker is centred at zoom 11 with its balloon open; otherwise all markers
        // decide the view.
        if (focusedMarker != null) {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(focusedMarker.position, INITIAL_ZOOM))
            focusedMarker.showInfoWindow()
        } else {

            val boundingBox = getBoundingBox()

            if (isBoundsTooSmall(boundingBox)) {
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(boundingBox.getCenter(), INITIAL_ZOOM))
            } else {
                // newLatLngBounds throws IllegalStateException while the map view has no size yet,
                // so the same move is retried once the map has loaded.
                try {
                    map?.moveCamera(CameraUpdateFactory.newLatLngBounds(boundingBox, PADDING))
                } catch (ignored: IllegalStateException) {
                    map?.setOnMapLoadedCallback { ->
                        map?.moveCamera(CameraUpdateFactory.newLatLngBounds(boundingBox, PADDING))
                    }
                }
            }
        }
    }

    private fun setUpMarker(company: Offer, idx: Int): MarkerOptions {
        // mapY is used as latitude and mapX as longitude. The icon is centred on the point, and
        // the snippet stores idx for getMarkerId.
        return MarkerOptions()
                .position(LatLng(company.bank.location.mapY, company.bank.location.mapX))
                .icon(BitmapDescriptorFactory.fromBitmap(icon!!))
                .anchor(0.5f, 0.5f)
                .title(company.bank.bankName)
                .snippet(Integer.toString(idx))
    }

    private fun setUpMarkers() {
        // Clears both the map and the list so they stay in step; map!! throws if this runs while
        // no map is attached.
        map?.clear()
        markers.clear()
        for ((idx, company) in offers.withIndex()) {
            if (canShowMarker(company)) {
                markers.add(map!!.addMarker(setUpMarker(company, idx))!!)
            }
        }
    }

    /**
     * focusIndex is checked against offers.size in newInstance.
     */
    class MapArgs(val offers: ArrayList<Offer>, val focusIndex: Int)

    /**
     * When an animation ends, this clears the focus and rebuilds all markers, so any open balloon
     * goes away with the old markers.
     */
    private inner class AnimationEndListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            focusedId = -1
            setUpMarkers()
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }
}
