/*
 * Draws clusters of offers on a Google map and lists the offers of a tapped cluster in a bottom
 * sheet. The presenter sets the ClustersView fields: a new clusters value redraws every marker
 * through showClusters, and a paged list state goes to the PagedListView built in initViews.
 * Camera stops, marker taps, map taps and taps on the location button go to the presenter.
 * markerClusters maps each drawn marker id back to its cluster and is rebuilt on every redraw.
 * onMapAttached redraws the current clusters, since showClusters draws nothing while there is no
 * map yet.
 */
package ru.syneren.youfix.ui.offer.offerSearch

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.EventConsumer
import app.common.toLatLng
import app.common.toMapBounds
import app.common.zoomLevelFor
import app.listing.FragmentBinding
import app.listing.PageState
import app.listing.PagedListHost
import app.listing.PagedListView
import app.map.model.Cluster
import app.map.model.MapRegion
import app.map.model.ZoomLevel
import app.ui.base.MapFragment
import app.ui.binding.MapBottomSheetBinding
import app.ui.widgets.createCallActionsSheet
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mineren.createBottomSheet
import mvp.toScreen
import mx.youfix.client.R
import offersearch2.ClustersState
import offersearch2.ClustersView
import offersearch2.MapActions
import offersearch2.OfferAdapter
import offersearch2.OffersFilterActions
import offersearch2.OffersMapPresenter
import org.kodein.di.direct
import org.kodein.di.instance
import registration.scenario.RegistrationScenario
import registration.scenario.ScenarioScreenFactory
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.auth.AuthFragment
import ru.syneren.youfix.ui.offer.card.OfferFragment

/**
 * The map mode of the offers search: clusters of offers as markers; tapping one lists its offers in
 * the bottom sheet. The screen is its own router, like the list mode.
 */
internal class OffersMapFragment :
    MapFragment<ClustersView, MapActions, OffersFilterActions, OffersMapPresenter, OffersMapFragment.Args>(),
    OffersFilterActions,
    PagedListHost<OfferAdapter.Item> {

    @Serializable
    class Args : FragmentBinding<OffersMapFragment>()

    override fun getLayoutId(): Int = R.layout.map_bottom_sheet

    override fun getMapViewId(): Int = R.id.mvMap

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Binds from requireView, so it works only while the fragment has a view.
     */
    private val viewBinding by viewBinding { fragment: Fragment -> MapBottomSheetBinding.bind(fragment.requireView()) }

    override val router: OffersFilterActions get() = this

    override fun createPresenter(savedInstanceState: Bundle?): OffersMapPresenter = direct.instance()

    /**
     * Set in initViews and cleared in onDestroyView; listView reports null outside that span.
     */
    private var pagedList: PagedListView<OfferAdapter.Item>? = null

    override val listView: PagedListView<OfferAdapter.Item>? get() = pagedList

    private val offersAdapter: OfferAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first use from a DI factory; tapping an offer calls onOfferSelected.
        direct.instance<OfferAdapter.OfferAdapterFactory>().create(presenter::onOfferSelected)
    }

    /** The markers of the clusters now drawn, so a tapped marker finds its cluster. */
    private val markerClusters = mutableMapOf<String, Cluster>()

    override fun createViewState(): ClustersView = object : ClustersView {
        override var clusters: ClustersState by observable { state: ClustersState -> showClusters(state) }
        // Map position changes are accepted but draw nothing here.
        override var mapPosition: MapRegion? by observable { _: MapRegion? -> }
        override var pagedListState: PageState<OfferAdapter.Item> by observable { state: PageState<OfferAdapter.Item> ->
            setState(state)
        }
    }

    override fun getViewMethods(): MapActions = object : MapActions {
        override fun onMapReady() {
            enableMyLocation()
        }

        override fun onPlaceSelected(place: MapRegion) {
            // Moves the camera to the region's center at the region's own zoom.
            getMap()?.animateCamera(CameraUpdateFactory.newLatLngZoom(place.center.toLatLng(), place.zoom))
        }

        override fun onCameraMoved(coordinate: Coordinate, zoom: ZoomLevel) {
            // zoomLevelFor turns the ZoomLevel into the float zoom that the camera update needs.
            getMap()?.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinate.toLatLng(), zoom.zoomLevelFor))
        }

        // Without a token the auth-required sheet is shown; confirming it goes on as a contractor.
        override fun onMyLocationClicked() {
            createBottomSheet(
                requireContext(),
                direct.instance<EventConsumer>(),
                R.string.auth_required_alert_executor_description
            ) {
                dismiss()
                presenter.chooseContractorRole()
            }.show()
        }

        override fun onQueryChanged(query: String) {
            createCallActionsSheet(requireContext(), query, logger).show()
        }
    }

    override fun onMapAttached(googleMap: GoogleMap) {
        googleMap.setOnCameraIdleListener {
            // Runs whenever the camera stops, including after the animations above, and sends the
            // visible bounds with the current zoom.
            val bounds = googleMap.projection.visibleRegion.latLngBounds
            presenter.onNewCameraPosition(bounds.toMapBounds(googleMap.cameraPosition.zoom))
        }
        googleMap.setOnMarkerClickListener { marker ->
            markerClusters[marker.id]?.let(presenter::onClusterClick)
            // Returning true consumes the tap, so the map skips its default marker behaviour; taps
            // on markers not in markerClusters are consumed too.
            true
        }
        // A tap anywhere on the map off a marker resets the clusters.
        googleMap.setOnMapClickListener { presenter.resetClusters() }
        googleMap.setOnMyLocationButtonClickListener {
            presenter.onLocationButtonClick()
            // Returning true stops the map from moving to the user's location by itself, leaving
            // that to the presenter.
            true
        }
        // viewState may still be null here; when it exists, the clusters set before the map was
        // ready get drawn now.
        viewState?.let { showClusters(it.clusters) }
    }

    private fun showClusters(state: ClustersState) {
        // With no map nothing is cleared or drawn, and onMapAttached draws the clusters later.
        val map = getMap() ?: return
        // Markers and the id map are cleared together, so no stale marker id can point to an old
        // cluster.
        map.clear()
        markerClusters.clear()
        // Each marker's title is its count; with no selection every marker is opaque, otherwise
        // the selected one stays opaque and the rest go to half alpha; a null marker from
        // addMarker is not recorded.
        state.all.forEach { cluster ->
            map.addMarker(
                MarkerOptions()
                    .position(cluster.coordinate.toLatLng())
                    .title(cluster.count.toString())
                    .alpha(if (state.selected == null || state.selected == cluster) 1f else 0.5f)
            )?.let { markerClusters[it.id] = cluster }
        }
    }

    override fun initViews() {
        super.initViews()
        // The paged list drives the bottom sheet, the list and its loading bar; its page size
        // comes from the presenter's offerListPageItemsLimit.
        pagedList = PagedListView(
            presenter,
            LayoutInflater.from(requireContext()),
            { viewBinding.bottomSheet },
            PagedListView.create({ viewBinding.rvList }, ::offersAdapter, 8, presenter.offerListPageItemsLimit),
            { viewBinding.pbListLoading }
        )
        // The adapter and layout manager are also set on the list directly.
        viewBinding.rvList.adapter = offersAdapter
        viewBinding.rvList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.btnBecomeExecutor.setOnClickListener { presenter.openOfferCreation() }
        viewBinding.btnCreateOfferFromMap.setOnClickListener { presenter.openFilter() }
        viewBinding.btnTryAgainNoConnection.setOnClickListener { presenter.retryLastClusterClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The paged list is cleared and dropped with the view, so listView is null until the next
        // initViews.
        pagedList?.clear()
        pagedList = null
    }

    // Opens the registration scenario, as the list mode does for the same action.
    override fun onReset() {
        ciceroneRouter.navigateTo(ScenarioScreenFactory.createScreen(RegistrationScenario.StartRegistrationScenario()))
    }

    // Opens the auth screen.
    override fun onBackPressed() {
        ciceroneRouter.navigateTo(AuthFragment.Args().toScreen())
    }

    // Opens the card of the offer with this global id.
    override fun onClusterSelected(clickedClusterIndex: Int) {
        ciceroneRouter.navigateTo(OfferFragment.Args(OfferId.Global(clickedClusterIndex)).toScreen())
    }
}
