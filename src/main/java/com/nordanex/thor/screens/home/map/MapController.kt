/*
 * Shows charge locations as clustered pins on a Google map and drives a bottom sheet with the
 * details of the selected location. The MapView is created in onCreateView and delivered
 * asynchronously. Once the cluster manager, renderer and listeners are ready, mapInitializedRelay
 * turns true. That releases the subscriptions that fill the map from the locations state and move
 * the camera once. Pin and cluster clicks go to the presenter, and the sheet state it produces
 * comes back through mapViewModel to the sheet views. MapView lifecycle calls follow the
 * controller's attach, detach, save and destroy callbacks, and onDestroyView sets the relay back
 * to false for the next view.
 */
package com.nordanex.thor.screens.home.map

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.data.instance_data.InstanceDataRepository
import com.nordanex.thor.database.prefs.SettingsPreferences
import com.nordanex.thor.model.Location
import com.nordanex.thor.screens.home.LocationsState
import com.nordanex.thor.screens.home.LocationsViewModel
import com.nordanex.thor.util.TealiumHelper
import com.nordanex.thor.util.extensions.distanceToString
import com.nordanex.thor.util.extensions.dpToPixels
import com.nordanex.thor.util.settings.Settings
import com.nordanex.thor.views.PaddedItemDecoration
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.clustering.ClusterManager
import com.jakewharton.rxrelay2.BehaviorRelay
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.abs
import timber.log.Timber

class MapController : BaseController {

    /**
     * Implemented by the target controller; onStateChanged reports true for every sheet state
     * except hidden.
     */
    interface BottomSheetListener {
        fun visibilityChanged(visible: Boolean)
    }


    /**
     * Receives camera moves, location selections and taps on the sheet or its button; sheet
     * content returns through mapViewModel.mapSheetState().
     */
    @Inject
    internal lateinit var presenter: MapPresenter

    @Inject
    internal lateinit var locationsViewModel: LocationsViewModel

    @Inject
    internal lateinit var instanceDataRepo: InstanceDataRepository

    @Inject
    internal lateinit var mapViewModel: MapViewModel

    @Inject
    internal lateinit var unitFormatter: UnitFormatter

    /**
     * Backs the dialog that lists the locations of a cluster that zooming can no longer split; its
     * data is replaced each time that dialog opens.
     */
    @Inject
    @field:Named("MapLocationSource")
    internal lateinit var dataSourceMapLocation: RecyclerDataSource

    /**
     * Backs the map type picker built in showDialog.
     */
    @Inject
    @field:Named("MapTypeSource")
    internal lateinit var dataSourceMapType: RecyclerDataSource

    // All views using ButterKnife must be `lateinit var`.
    @BindView(R.id.map)
    internal lateinit var map: MapView
    @BindView(R.id.change_map_type_button)
    internal lateinit var changeMapTypeButton: ImageButton


    @Inject
    internal lateinit var settings: Settings
    @Inject
    internal lateinit var settingsPreferences: SettingsPreferences
    @Inject
    internal lateinit var rxPermissions: RxPermissions

    @BindView(R.id.map_bottom_sheet)
    internal lateinit var bottomSheet: View
    @BindView(R.id.map_sheet_progress_indicator)
    internal lateinit var mapSheetProgressView: View

    @BindView(R.id.tv_location_name)
    internal lateinit var locationNameText: TextView
    @BindView(R.id.tv_location_distance)
    internal lateinit var locationDistanceText: TextView
    @BindView(R.id.tv_location_address)
    internal lateinit var locationAddressText: TextView
    @BindView(R.id.tv_status)
    internal lateinit var locationStatusText: TextView
    @BindView(R.id.fab_open_location_details)
    internal lateinit var fabOpenLocationDetails: FloatingActionButton


    /**
     * Assigned inside the getMapAsync callback, so it may still be unset when the view is
     * destroyed; onDestroyView checks isInitialized before using it.
     */
    private lateinit var clusterManager: ClusterManager<Location>
    /**
     * Null until getMapAsync delivers the map and again after onDestroyView, so most uses go
     * through safe calls.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Radius outline; the previous one is removed before each new one is added, so at most one is
     * on the map.
     */
    private var circle: com.google.android.gms.maps.model.Circle? = null
    /**
     * True when the view was created without a saved bundle, or with one that lacks the
     * "map_state" key.
     */
    private var initiateMapPosition: Boolean = false
    /**
     * Kept so that a map type emission can dismiss the picker.
     */
    private var mapTypeDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Kept so that a new sheet state can close the dialog and expand the sheet.
     */
    private var locationOverlapDialog: androidx.appcompat.app.AlertDialog? = null

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Starts false, becomes true only after the renderer and listeners are installed, and returns
     * to false in onDestroyView. Both map subscriptions filter on true, so they never touch
     * clusterManager before it is ready.
     */
    var mapInitializedRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * The listener is stored as the target controller, so it must be a Controller or the cast
     * throws ClassCastException.
     */
    constructor(listener: BottomSheetListener) {
        targetController = listener as Controller
    }

    /**
     * Used by Conductor to recreate the controller from its saved bundle.
     */
    constructor(bundle: Bundle) : super(bundle)

    override fun layoutRes() = R.layout.screen_map

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedViewState)
        // MapView requires onCreate, with the saved state, before getMapAsync.
        map.onCreate(savedViewState)

        map.getMapAsync {
            googleMap = it

            // The cluster manager is assigned here, but its renderer arrives later through the
            // instance data subscription.
            initializeClusterManagerAndRenderer(it)

            it.setMinZoomPreference(6f)

            // The location layer is switched on only when fine location is granted; single(false)
            // treats an empty permission stream as a denial.
            disposables.add(
                rxPermissions
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .single(false)
                    .subscribe({ granted ->
                        if (granted) {
                            it.isMyLocationEnabled = true
                            it.uiSettings.isMyLocationButtonEnabled = true

                            // The map type stored by the map type subscription is applied here,
                            // inside the granted branch.
                            it.mapType = settingsPreferences.getMapType()

                            // Tapping the my-location dot recentres the camera on it and keeps the
                            // current zoom.
                            it.setOnMyLocationClickListener { location ->
                                it.moveCamera(
                                    com.google.android.gms.maps.CameraUpdateFactory.newLatLng(
                                        com.google.android.gms.maps.model.LatLng(
                                            location.latitude,
                                            location.longitude
                                        )
                                    )
                                )
                            }
                        }
                    }, Timber::e)
            )

            // 56 dp of bottom padding moves the map's controls and camera centre up.
            it.setPadding(0, 0, 0, dpToPixels(56f))

            initiateMapPosition = savedViewState == null || !savedViewState.containsKey(
                "map_state"
            )

            MapsInitializer.initialize(activity!!)
        }

        bottomSheetBehavior =
            BottomSheetBehavior.from<View>(bottomSheet)
        // The sheet starts hidden and is expanded when a pin is clicked.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        return view
    }

    override fun onAttach(view: View) {
        // The MapView follows the attach state: resumed here and paused in onDetach.
        this.map.onResume()

        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset <= 0) {
                    // slideOffset runs from -1 when hidden to 0 when collapsed, so the button
                    // scales from 0 to full size; an offset of -0.25 gives a scale of 0.75.
                    // Positive offsets leave it at full size.
                    fabOpenLocationDetails.animate().scaleX(1 + slideOffset).scaleY(1 + slideOffset)
                        .setDuration(0).start()
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                (targetController as? BottomSheetListener)?.visibilityChanged(
                    newState != BottomSheetBehavior.STATE_HIDDEN
                )
            }
        })

        super.onAttach(view)
    }

    override fun onDetach(view: View) {
        this.map.onPause()
        super.onDetach(view)
    }

    override fun onDestroyView(view: View) {
        // Items and click listeners are cleared so the old cluster manager holds no locations or
        // callbacks after the view is gone.
        map.onDestroy()
        if (::clusterManager.isInitialized) {
            clusterManager.run {
                clearItems()
                setOnClusterClickListener(null)
                setOnClusterItemClickListener(null)
            }
        }
        googleMap?.clear()
        // The next view's subscriptions wait for its own map and cluster manager.
        googleMap = null
        // Resetting the relay makes the combined subscriptions wait for the next view's map.
        mapInitializedRelay.accept(false)
        super.onDestroyView(view)
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        // Writes the MapView state into the bundle that map.onCreate receives when the view is
        // recreated.
        map.onSaveInstanceState(outState)
        super.onSaveViewState(view, outState)
    }

    override fun subscriptions(view: View) = arrayOf(
        /*
         * Whenever the data from the ViewModel changes
         * or the map gets loaded, the map is erased,
         * populated, and re-clustered.
         */
        Observable.combineLatest(
            locationsViewModel.locationsState(),
            mapInitializedRelay,
            BiFunction<LocationsState, Boolean, Pair<LocationsState, Boolean>> { t1, t2 ->
                Pair(t1, t2)
            })
            .filter { it.second }
            .map { it.first }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ locationsState ->
                clusterManager.clearItems()
                // Every emission rebuilds the pin set from scratch, so removed locations also
                // disappear.
                clusterManager.addItems(locationsState.locations)
                circle?.remove()
                // The circle is centred on the camera target at the moment of emission, not on the
                // search location. CircleOptions takes metres, so a radius of 5 becomes a 5000 m
                // circle.
                circle = if (googleMap != null) {
                    googleMap?.addCircle(
                        com.google.android.gms.maps.model.CircleOptions()
                            .center(googleMap!!.cameraPosition.target)
                            .radius(locationsState.radius * 1000.0)
                            .strokeWidth(4f)
                            .strokeColor(ContextCompat.getColor(context, R.color.map_radius))
                    )
                } else {
                    null
                }
                // Re-runs clustering after the items have been replaced.
                clusterManager.cluster()

            }, Timber::e),
        mapInitializedRelay
            .filter { it }
            .flatMap {
                // zip pairs the first search location with the first bounds value, and
                // firstOrError keeps only one pair, so this positions the camera once per
                // subscription. Because doOnEvent runs on success and on error, the idle listener
                // is installed even when positioning fails.
                Observable.zip(
                    locationsViewModel.searchLocation(),
                    locationsViewModel.bounds(),
                    BiFunction<LatLng, Optional<LatLngBounds>, Pair<LatLng, Optional<LatLngBounds>>> { a, b ->
                        Pair(a, b)
                    })
            }
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ ->

                googleMap?.setOnCameraIdleListener {
                    // On every camera stop, the presenter gets the centre and visible bounds and
                    // the renderer gets the zoom. The cluster manager is told last so that it
                    // reclusters for the new view.
                    presenter.onMapMoved(googleMap?.cameraPosition?.target, googleMap?.projection?.visibleRegion?.latLngBounds)
                    (clusterManager.renderer as LocationMapRenderer).onCameraIdle(googleMap?.cameraPosition?.zoom)
                    clusterManager.onCameraIdle()
                }

            }
            .subscribe({ (searchLocation, bounds)->
                if (bounds is Some) {
                    // Fits the whole bounds with 20 px of padding.
                    googleMap?.moveCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                            bounds.value,
                            20
                        )
                    )
                } else {
                    // Without bounds, centres on the search location at zoom 10.
                    googleMap?.moveCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                            searchLocation,
                            10f
                        )
                    )
                }
            }, Timber::e),
        /*
             * Update bottom bar UI
             */
        mapViewModel.mapSheetState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The progress indicator is shown only while the sheet state is loading.
                mapSheetProgressView.visibility = if (it.loading) View.VISIBLE else View.GONE
                locationAddressText.text = it.address
                locationNameText.text = it.name
                if (it.distance != null) {
                    // Distance is formatted asynchronously and written by the callback; when there
                    // is no distance the text is cleared at once.
                    distanceToString(disposables, unitFormatter, it.distance!!.toFloat()) {
                        locationDistanceText.text = it
                    }
                } else {
                    locationDistanceText.text = ""
                }
                // If the overlap dialog is open, the new sheet state means a location was picked
                // from it, so the sheet expands and the dialog closes.
                locationOverlapDialog?.run {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    locationOverlapDialog?.dismiss()
                    locationOverlapDialog = null
                }
            },
        /*
             * Set selected map type
             */
        mapViewModel.mapType()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Closes the picker once a type arrives.
                mapTypeDialog?.dismiss()
                mapTypeDialog = null
                googleMap?.mapType = it
                // Persisted so the next map, in the permission branch, starts with the same type.
                settingsPreferences.setMapType(it)
            }
    )

    private fun initializeClusterManagerAndRenderer(map: GoogleMap) {
        // Built with the MapView's context and the map delivered by getMapAsync.
        clusterManager = ClusterManager(this.map.context, map)
        disposables.add(
            instanceDataRepo
                .getInstanceData()
                .observeOn(AndroidSchedulers.mainThread())
                .map { instanceData ->
                    if (instanceData.clusterMapPins) {
                        context.resources.getInteger(R.integer.map_clustering_threshold)
                    } else {
                        Int.MAX_VALUE
                    }
                }
                .onErrorReturnItem(1)
                .subscribe({ threshold ->
                    clusterManager.renderer = LocationMapRenderer(this.map.context, map, clusterManager, threshold)

                    // Marker clicks go to the cluster manager, which dispatches them to the
                    // cluster or item listeners set below.
                    map.setOnMarkerClickListener(clusterManager)

                    setListeners(clusterManager)
                    // Only at this point are renderer and listeners in place, so the waiting
                    // subscriptions may proceed.
                    mapInitializedRelay.accept(true)

                }, Timber::e)
        )
    }

    private fun setListeners(cManager: ClusterManager<Location>) {
        cManager.setOnClusterClickListener {
            // When zoom is within 1 of the maximum, zooming cannot split the cluster any further,
            // so its locations are listed in a dialog. Otherwise the camera zooms in 2 levels on
            // the cluster. With max 21, a zoom of 20.5 opens the dialog, while a zoom of 15
            // animates to 17.
            if (abs((googleMap?.cameraPosition?.zoom ?: 100f) - (googleMap?.maxZoomLevel ?: 0f)) < 1f) {
                val markers = it.items.toList()
                showLocationSelectionDialog(markers)
                Timber.e(markers[0].title)
            } else {
                val zoom = googleMap!!.cameraPosition.zoom + 2
                googleMap?.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                        it.position,
                        zoom
                    )
                )
            }
            // Returning true consumes the click, so the map's default marker handling does not
            // run.
            true
        }

        cManager.setOnClusterItemClickListener {
            TealiumHelper.trackEvent(context, TealiumHelper.Event.CHARGE_LOCATIONS_PIN)
            // The presenter loads the location's details, which come back through mapSheetState.
            presenter.onLocationSelected(it)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            (clusterManager.renderer as LocationMapRenderer).markerClicked(it)
            true
        }
    }

    @OnClick(R.id.change_map_type_button)
    fun onMapTypeClicked() {
        showDialog()
    }

    private fun showLocationSelectionDialog(markers: List<Location>) {
        // The data source is refilled before each dialog so it only shows this cluster's
        // locations.
        dataSourceMapLocation.setData(markers)

        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(map.context)
        val inflater: LayoutInflater? = activity?.layoutInflater
        val dialogView: View? =
            inflater?.inflate(R.layout.recycler_view, null)
        val recyclerView = dialogView?.findViewById<RecyclerView>(ro.engie.evhub.R.id.recycler_view)

        if (recyclerView != null) {
            disposables.add(localisationService.bindTranslation(R.string.close) { title ->
            dialogBuilder.setNegativeButton(title) { dialog, _ ->
                dialog.dismiss()
            }

                recyclerView.adapter = RecyclerAdapter(dataSourceMapLocation)

            dialogBuilder.setView(dialogView)
            // Kept so that the next sheet state can dismiss this dialog.
            locationOverlapDialog = dialogBuilder.show()
        })
        }
    }

    /**
     * The dialog is shown only after the translated title arrives, because building and showing
     * happen inside that callback.
     */
    private fun showDialog() {
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(
            map.context,
            R.style.MapSelectDialog
        )
        val inflater: LayoutInflater? = activity?.layoutInflater
        val dialogView: View? =
            inflater?.inflate(R.layout.recycler_view, null)
        val recyclerView = dialogView?.findViewById<RecyclerView>(ro.engie.evhub.R.id.recycler_view)

        if (recyclerView != null) {
            disposables.add(
                localisationService.bindTranslation(R.string.select_map_type) { title ->
                    dialogBuilder.setTitle(title)
                    // Each tap on an entry is expected to reach mapViewModel.mapType(), whose
                    // subscription closes this dialog.
                    recyclerView.adapter = RecyclerAdapter(dataSourceMapType)

                    recyclerView.addItemDecoration(
                        PaddedItemDecoration(
                            recyclerView.context,
                            1,
                            1,
                            false
                        )
                    )

                    dialogBuilder.setView(dialogView)
                    // Stored so that a map type emission can dismiss it.
                    mapTypeDialog = dialogBuilder.show()
                })
        } else {
            // Without the recycler view, no dialog is shown and only an error is logged.
            Timber.e("Map type recycler view is null")
        }


    }

    @OnClick(R.id.map_bottom_sheet)
    fun onBottomSheetClicked() {
        // Tracks the panel tap before asking the presenter to open the selected location.
        TealiumHelper.trackEvent(context, TealiumHelper.Event.CHARGE_LOCATIONS_BOTTOM_PANEL)
        presenter.onLocationClicked()
    }

    @OnClick(R.id.fab_open_location_details)
    fun onNavigateClicked() {
        // Opens the same details as tapping the sheet, but sends no tracking event.
        presenter.onLocationClicked()
    }
}
