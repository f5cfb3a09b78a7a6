/*
 * Shows a list of bank offers as markers on a Google map, with at most one offer focused and its
 * info window open. The offers and an optional focus index arrive in a Bundle built by create and
 * are read in onCreate, where saved state can replace the focus and supply a camera position. The
 * map arrives asynchronously in onMapReady, which builds the markers, attaches the listeners and
 * then places the camera. Each marker keeps the position of its offer in the offers list as its
 * snippet, so focus tracking, marker lookup and the info window all resolve offers through that
 * string.
 */
package unnamed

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
import javax.inject.Inject
import kotlin.math.abs

import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.domain.entity.Offer

/**
 * The fragment registers itself as the marker, map and info window listener, and detaches those
 * registrations again in onDestroyView.
 */
class MapFragment : BaseViewFragment(), BackHandler, BackPressListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, OnMapReadyCallback {

    @Inject
    lateinit var router: DefaultSetup

    /**
     * Restored from saved state and used once by applyPendingCamera, which then clears it so that
     * later placement falls back to the focus or the bounds.
     */
    private var cameraPosition: CameraPosition? = null
    /**
     * Null until onMapReady and reset in onDestroyView; refreshMarkers dereferences it with !!, so
     * it must only run after the map is ready.
     */
    private var map: GoogleMap? = null
    private var balloonAdapter: BalloonAdapter? = null
    private var animationCallbacks: MapFragment.AnimationCallbacks? = null
    /**
     * Built in onCreate; createMarkerOptions dereferences it with !!, so markers can only be
     * created after onCreate.
     */
    private var markerIcon: Bitmap? = null
    override val layoutRes = R.layout.fragment_map

    private var offers = ArrayList<Offer>()

    /**
     * Index into offers, not into markers, with -1 meaning no focus.
     */
    private var focusIndex: Int = -1

    /**
     * Only offers with coordinates get a marker, so list positions can differ from offer indices;
     * for example, offers [A without coordinates, B] give markers [B], and B's snippet is "1".
     */
    private var markers: ArrayList<Marker> = ArrayList()

    companion object {
        val PARAM_OFFERS = "offers"
        val PARAM_FOCUS = "focus"

        private const val LOCATION_PERMISSION = 2

        // Offers are stored only when the list is non-empty, and the focus only when it lies in 0
        // until size; with 3 offers and focus 3, no focus is stored and onCreate reads the default
        // -1.
        fun create(mapArgs: MapArgs): Fragment {
            val arguments = Bundle()
            val offers = mapArgs.offers
            if (offers.isNotEmpty()) {
                arguments.putParcelableArrayList(PARAM_OFFERS, offers)

                if (mapArgs.focus >= 0 && mapArgs.focus < offers.size) {
                    arguments.putInt(PARAM_FOCUS, mapArgs.focus)
                }
            }

            val fragment = MapFragment()
            fragment.setArguments(arguments)

            return fragment
        }
    }

    class MapArgs (val offers : ArrayList<Offer>, val focus : Int)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
    }

    /**
     * Moves the camera instantly, then reopens the focused marker's window, because a camera
     * position does not include which info window was open.
     */
    private fun moveToCameraPosition(pos: CameraPosition) {
        map?.moveCamera(CameraUpdateFactory.newCameraPosition(pos))
        val marker = selectedMarker
        marker?.showInfoWindow()
    }

    /**
     * With a focus, the camera zooms to level 11 on that marker; without one, it either centres on
     * a tiny cluster or fits all markers with 60 px padding.
     */
    private fun zoomToFocus() {
        val selected = selectedMarker
        if (selected != null) {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(selected.position, 11f))
            selected.showInfoWindow()
        } else {
            val bounds = buildBounds()
            // A single marker gives bounds of zero span, which is under 0.02 degrees on both axes,
            // so the camera centres at zoom 11 instead of fitting an empty box.
            if (isBoundsTooSmall(bounds)) {
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.center, 11f))
            } else {
                try {
                    map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60))
                } catch (e: IllegalStateException) {
                    // the map has no size yet, so fit the bounds once it is loaded
                    map?.setOnMapLoadedCallback {
                        map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60))
                    }
                }

            }
        }
    }

    // --------------------------------------------------------------------------------------------
    // init
    // --------------------------------------------------------------------------------------------
    override fun onCreate(savedState: Bundle?) {
        // The router is injected here, and handleBack relies on it.
        activity ?.let { activity ->
            activity.getExchangeComponent() ?.inject(this)
        }
        super.onCreate(savedState)
        offers = arguments ?.getParcelableArrayList(MapFragment.PARAM_OFFERS) ?: ArrayList()
        focusIndex = arguments ?.getInt(MapFragment.PARAM_FOCUS, -1) ?: -1

        // Saved state takes precedence over the arguments, and a missing "focus" key resets the
        // focus to -1.
        if (savedState != null) {
            focusIndex = savedState.getInt("focus", -1)
            cameraPosition = savedState.getParcelable("cameraPosition") as CameraPosition?
        }
        balloonAdapter = BalloonAdapter()
        animationCallbacks = AnimationCallbacks()
        markers = ArrayList()
        val drawable = ContextColors.getDrawable(requireContext(), R.drawable.marker)!!
        markerIcon = DrawableUtils.resize(drawable, resources.getDimensionPixelSize(R.dimen.marker_size))
    }

    /**
     * Null when there is no focus or when the focused offer has no marker.
     */
    private val selectedMarker: Marker?
        get() = if (focusIndex != -1) findMarkerByIndex(focusIndex) else null

    /**
     * The snippet carries the offer index as a string, which getMarkerIndex reads back.
     */
    private fun createMarkerOptions(offer: Offer, index: Int): MarkerOptions {
        val markerOptions = MarkerOptions()
                .position(LatLng(offer.bank.location.latitude, offer.bank.location.longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(markerIcon!!))
                .anchor(.5f, .5f)
                .title(offer.bank.name)
                .snippet(index.toString())

        return markerOptions
    }

    /**
     * Clears the map and the list together so that the list holds no removed markers; index
     * advances for every offer, including skipped ones, so each snippet matches the offer's
     * position in offers.
     */
    private fun refreshMarkers() {
        map ?. clear()
        markers.clear()
        var index = 0
        for (offer in offers) {
            if (hasCoordinates(offer)) {
                markers.add(map !!.addMarker(createMarkerOptions(offer, index))!!)
            }
            index++
        }
    }

    /**
     * Converts the point to screen coordinates and back through the current projection, then pans
     * to the result over 400 ms.
     */
    private fun animateToLatLng(latLng: LatLng) {
        val projection = map ?. projection
        val markerCoordinate = projection ?. toScreenLocation(latLng)
        val target = if (markerCoordinate != null) {
            projection ?. fromScreenLocation(markerCoordinate)
        } else null

        map ?. animateCamera(CameraUpdateFactory.newLatLng(target !!), 400, null)
    }

    /**
     * An offer counts as placed only when both coordinates are non-zero, so a value of exactly 0.0
     * on either axis skips it.
     */
    private fun hasCoordinates(offer: Offer): Boolean {
        return offer.bank.location.longitude != .0 && offer.bank.location.latitude != .0
    }

    /**
     * Hides the previously focused marker's window when another marker is chosen, and reopens the
     * focused marker's window if it was closed.
     */
    private fun selectMarker(marker: Marker) {
        val active = selectedMarker
        if (active != null) {
            if (active != marker) {
                active.hideInfoWindow()
                marker.showInfoWindow()
            } else if (!active.isInfoWindowShown) {
                active.showInfoWindow()
            }
        } else {
            marker.showInfoWindow()
        }

        // Taken from the snippet, so focusIndex remains an offer index.
        focusIndex = getMarkerIndex(marker)

        animateToLatLng(marker.position)
    }

    /**
     * LatLngBounds.Builder.build throws when no point was included, which is why
     * applyPendingCamera checks that markers is non-empty first.
     */
    private fun buildBounds(): LatLngBounds {
        val builder = LatLngBounds.Builder()
        for (marker in markers) {
            builder.include(marker.position)
        }
        return builder.build()
    }

    /**
     * A linear search by snippet is needed because list positions do not match offer indices.
     */
    private fun findMarkerByIndex(index: Int): Marker? {
        return markers.firstOrNull { getMarkerIndex(it) == index }
    }

    // the snippet of a marker holds the index of its offer
    private fun getMarkerIndex(marker: Marker): Int {
        // Integer.valueOf throws on a non-numeric snippet; every marker created here gets a
        // numeric one.
        return Integer.valueOf(marker.snippet)
    }

    // --------------------------------------------------------------------------------------------
    // lifecycle
    // --------------------------------------------------------------------------------------------

    override fun onDestroyView() {
        // The adapter and all listeners are detached before the map reference is dropped.
        map ?. apply {
            setInfoWindowAdapter(null)
            setOnInfoWindowClickListener(null)
            setOnMarkerClickListener(null)
            setOnMapClickListener(null)
        }

        map = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An existing child map fragment is reused after recreation rather than a second one being
        // added.
        var mapFragment: SupportMapFragment? = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            childFragmentManager.n().r(R.id.map, mapFragment).i()
        }
        mapFragment.getMapAsync(this)
    }

    /**
     * Writes the keys that onCreate reads back: "focus" and, when a map exists, "cameraPosition".
     */
    override fun onSaveInstanceState(outState: Bundle) {

        try {
            super.onSaveInstanceState(outState)
            outState.putInt("focus", focusIndex)
            if (map != null) {
                outState.putParcelable("cameraPosition", map !!.cameraPosition)
            }
        } catch (ignored: Exception) {
        }

    }

    private fun setupToolbar(view: View) {
        setHasOptionsMenu(true)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.map)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.s(true)
    }

    // --------------------------------------------------------------------------------------------
    // map componentss
    // --------------------------------------------------------------------------------------------

    override fun onInfoWindowClick(marker: Marker) {
    }

    /**
     * Returning true consumes the click, which skips the map's default centring and window
     * display, so selectMarker alone decides what happens.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        selectMarker(marker)
        return true
    }

    /**
     * Clears the focus so that selectedMarker returns null.
     */
    override fun onMapClick(latLng: LatLng) {
        focusIndex = -1
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        refreshMarkers()

        // The location layer is enabled only when permission is held; otherwise a request is made
        // with LOCATION_PERMISSION, and onRequestPermissionsResult handles the answer.
        if (LocationPermissions.hasPermission(activity)) {
            map?.isMyLocationEnabled = true
        } else {
            LocationPermissions.requestPermission(this, LOCATION_PERMISSION, false)
        }

        map?.setInfoWindowAdapter(balloonAdapter)
        map?.uiSettings?.isZoomControlsEnabled = true
        map?.setOnInfoWindowClickListener(this)
        map?.setOnMarkerClickListener(this)
        map?.setOnMapClickListener(this)
        // Runs last because zoomToFocus and selectedMarker read markers, which refreshMarkers has
        // just built.
        applyPendingCamera()
    }

    private fun isBoundsTooSmall(bounds: LatLngBounds): Boolean {
        // Both the latitude span and the longitude span must be under 0.02 degrees.
        return abs(bounds.southwest.latitude - bounds.northeast.latitude) < .02f && abs(bounds.southwest.longitude - bounds.northeast.longitude) < .02f
    }

    private fun applyPendingCamera() {
        if (cameraPosition != null) {
            moveToCameraPosition(cameraPosition !!)
            cameraPosition = null
        } else if (markers.size != 0) {
            zoomToFocus()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            handleBack()
        } else super.onOptionsItemSelected(item)
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (LOCATION_PERMISSION == requestCode) {
            // Only the first grant result is checked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                map?.isMyLocationEnabled = true
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    // animation listener
    // --------------------------------------------------------------------------------------------
    private inner class AnimationCallbacks : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        /**
         * When the animation ends, the focus is dropped and all markers are rebuilt from offers.
         */
        override fun onAnimationEnd(animation: Animation) {
            focusIndex = -1
            refreshMarkers()
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    /**
     * Always consumes the back action and exits through the router.
     */
    override fun handleBack(): Boolean {
        router.exit()
        return true
    }

    // --------------------------------------------------------------------------------------------
    // custom balloon
    // --------------------------------------------------------------------------------------------
    @SuppressLint("InflateParams")
    inner class BalloonAdapter : GoogleMap.InfoWindowAdapter {

        /**
         * One view is inflated per adapter and refilled for every marker.
         */
        private val inflater = LayoutInflater.from(getActivity())
        private val view = inflater.inflate(R.layout.view_balloon, null)
        /**
         * Placeholder offer that is shown when the index is -1.
         */
        private val offer = Offer.FACTORY.create()
        private val formatter = DecimalFormat("0.00")

        /**
         * Fills the shared view from offers[index] and stores the index in the view tag, or stores
         * null in the tag for the placeholder.
         */
        override fun getInfoWindow(marker: Marker): View? {
            val index = getMarkerIndex(marker)

            val r : Offer
            if (index == -1) {
                r = offer
                view.tag = null;
            } else {
                r = offers[index]
                view.tag = index;
            }

            view.findViewById<TextView>(R.id.title).text = r.bank.name
            view.findViewById<TextView>(R.id.description).text = formatOffer(r)
            view.findViewById<TextView>(R.id.currencyCode).text = r.currency
            view.findViewById<TextView>(R.id.buyPrice).text = formatter.format(r.buyPrice)
            view.findViewById<TextView>(R.id.sellPrice).text = formatter.format(r.sellPrice)

            // The background is tinted with background_light on every call.
            view.background.setColorFilter(ContextColors.getColor(requireContext(), R.color.background_light), PorterDuff.Mode.SRC_IN)

            return view
        }

        /**
         * Because getInfoWindow returns a whole view, the map does not use this method.
         */
        override fun getInfoContents(marker: Marker): View? {
            return null
        }

        private fun formatOffer(offer: Offer): String {
            val addressLine = offer.bank.addresses.joinToString(", ");

            // For example, street "S", house "5" and addresses ["a", "b"] give "S д.5" on one line
            // and "a, b" on the next.
            return offer.bank.street + " д." + offer.bank.house + "\n" + addressLine
        }

    }
}
