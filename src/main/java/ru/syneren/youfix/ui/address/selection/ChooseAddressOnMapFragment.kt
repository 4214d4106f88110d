/*
 * Lets the user pick an address by panning a map and confirming the point at the center of its
 * visible region, which is passed to ChooseAddressOnMapPresenter as a Coordinate. The fragment is
 * both the presenter's view (the object from getViewMethods) and its navigator, and the presenter
 * is built from the screen's Args. Location permission and settings results arrive through
 * base-class hooks and are forwarded to the presenter. A grant enables and repositions the map's
 * my-location button. A refusal appends a tappable link to this app's system settings page to the
 * notification text.
 */
package ru.syneren.youfix.ui.address.selection

import app.address.map.AddressSelectionNavigator
import offer.onboarding.AvatarViewModel as AddressSelectionState
import app.address.map.AddressSelectionView
import app.address.map.ChooseAddressOnMapPresenter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.ui.base.MapFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import address.AddressEntryPoint
import address.UserRole2 as UserRole
import address.createNoConnectionSheet
import dev.chrisbanes.insetter.applyInsetter
import org.kodein.di.direct
import app.listing.FragmentBinding
import app.common.installInsetsListener
import app.common.navigationBarInsets
import app.common.toCoordinate
import app.map.model.toZoomLevelFactorValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import app.ui.base.ScreenArgs
import org.kodein.di.instance
import app.ui.binding.ChooseAddressOnMapBinding as FragmentChooseAddressOnMapBinding
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.ui.address.AddAddressCase
import app.util.dpToPxDefault
import app.map.model.ZoomLevel

class ChooseAddressOnMapFragment :
    MapFragment<
        AddressSelectionState,
        AddressSelectionView,
        AddressSelectionNavigator,
        ChooseAddressOnMapPresenter,
        ChooseAddressOnMapFragment.Args>(),
    AddressSelectionNavigator {

    /**
     * Bound to the fragment's inflated view through FragmentChooseAddressOnMapBinding::bind, so it
     * is only usable while that view exists.
     */
    private val viewBinding: FragmentChooseAddressOnMapBinding by viewBinding(FragmentChooseAddressOnMapBinding::bind)

    override fun getMapViewId() = R.id.mvChooseMap

    /**
     * Base-class hook; the presenter decides what to show from the grant result.
     */
    override fun onLocationPermissionChanged(isGranted: Boolean) {
        presenter.onLocationPermissionResult(isGranted)
    }

    override fun onLocationSettingsChanged(isEnabled: Boolean) {
        presenter.onLocationServiceAvailabilityResult(isEnabled)
    }

    override fun onMapAttached(map: GoogleMap) {
        // Top map padding follows the toolbar height, bottom padding the navigation bar inset, so map
        // controls stay clear of the toolbar.
        viewBinding.root.installInsetsListener { _, insets, _ ->
            map.setPadding(
                0,
                viewBinding.toolbar.height,
                0,
                insets.navigationBarInsets().bottom
            )
        }

        // Resets the presenter's address each time a map is attached, so selection starts from an
        // empty address.
        presenter.onAddressCleared()
    }

    override fun getViewMethods(): AddressSelectionView =
        object : AddressSelectionView {
            override fun showErrorState() {
                createNoConnectionSheet(requireContext()) {
                    // Dismissing the sheet pops backToAddressCreationStepsCount screens, or one
                    // when it is null; for example, 3 exits three times. A value of 0 exits
                    // nothing and leaves this screen open.
                    repeat(args.backToAddressCreationStepsCount ?: 1) { ciceroneRouter.exit() }
                }.show()
            }

            override fun showCoordinate(coordinate: Coordinate?, zoomLevel: ZoomLevel) {
                // A null coordinate leaves the camera where it is.
                coordinate ?: return
                // The camera jumps without animation, and the ZoomLevel is converted to the map's
                // zoom value by toZoomLevelFactorValue.
                getMap()?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(coordinate.latitude, coordinate.longitude),
                        zoomLevel.toZoomLevelFactorValue()
                    )
                )
            }

            override fun showCurrentLocation() {
                checkLocationSettings()
            }

            override fun showNoLocation() {
                // The text message is shown instead of a new request only when rationale is due
                // for both fine and coarse location. In every other case, including a first
                // request, the system permission dialog is launched.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {
                    showNoLocationMessage()
                } else {
                    locationPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                }
            }
        }

    override fun finish() {
        ciceroneRouter.exit()
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires. Results go to
     * handleLocationPermissionResult.
     */
    @SuppressLint("MissingPermission")
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ::handleLocationPermissionResult
    )

    /**
     * Presenter navigation calls land on this fragment, so a presenter-driven finish() exits
     * through ciceroneRouter.
     */
    override val router: AddressSelectionNavigator = this

    override fun createPresenter(savedInstanceState: Bundle?): ChooseAddressOnMapPresenter {
        val params = ChooseAddressOnMapPresenter.AddressParams(
            isPostcodeRequired = args.isPostcodeRequired,
            isAddressCreationFlow = args.isAddressCreationFlow
        )
        // The presenter comes from Kodein with params as its factory argument, so the postcode and
        // creation-flow flags come only from Args.
        return direct.instance(arg = params)
    }

    override fun createViewState(): AddressSelectionState = object : AddressSelectionState {}

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Restored through argsSerializer. backToAddressCreationStepsCount defaults to 1, and
     * showErrorState also treats null as 1.
     */
    @Serializable
    data class Args(
        val isPostcodeRequired: Boolean,
        val isAddressCreationFlow: Boolean,
        val backToAddressCreationStepsCount: Int? = 1,
        val addAddressCase: AddAddressCase
    ) : FragmentBinding<ChooseAddressOnMapFragment>()

    override fun getLayoutId() = R.layout.fragment_choose_address_on_map

    override fun initViews() {
        // Registers the toolbar before the base class's view setup runs.
        setToolbar(viewBinding.toolbar)
        super.initViews()
        val userRole = args.addAddressCase.userType
        val isClientRole = userRole == UserRole.CLIENT
        // The safety notification is shown only for the CLIENT role, and its text depends on the
        // entry point.
        viewBinding.locationSafetyNotification.isVisible = isClientRole
        if (isClientRole) {
            viewBinding.locationSafetyNotificationText.text = getString(when (args.addAddressCase.referrerScreen) {
                AddressEntryPoint.PROFILE -> R.string.user_map_input_location_notification_from_profile
                AddressEntryPoint.TASK_CREATION -> R.string.user_map_input_location_notification_from_task_creation
                // For a client, these entry points make error() throw IllegalStateException, so
                // clients reach this screen only from PROFILE or TASK_CREATION.
                AddressEntryPoint.PORTFOLIO,
                AddressEntryPoint.TASK_SEARCH,
                AddressEntryPoint.EXECUTOR_DOCS_UPLOAD -> error("Referrer screen is not PROFILE or TASK CREATION")
            })
        }

        // Needed so the toolbar's home arrow is delivered to onOptionsItemSelected.
        setHasOptionsMenu(true)

        // The status bar inset becomes toolbar padding, so the toolbar content sits below the
        // status bar.
        viewBinding.toolbar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }

        viewBinding.btnChooseAddressOnMap.run {
            setOnClickListener {
                onChooseAddressClick()
            }
            // The navigation bar inset becomes the button's margin, so the button stays above the
            // system navigation bar.
            applyInsetter {
                type(navigationBars = true) {
                    margin()
                }
            }
        }
    }

    private fun onChooseAddressClick() {
        // Any null along the chain, such as a map that is not ready yet, makes the click do
        // nothing.
        val coordinate = getMap()
            ?.projection
            ?.visibleRegion
            ?.latLngBounds
            ?.center
            ?.toCoordinate()
            ?: return
        presenter.onAddressPicked(coordinate)
    }

    // Access counts as granted when at least one of the requested permissions is granted.
    private fun handleLocationPermissionResult(result: Map<String, Boolean>) {
        val isGranted = result.any { it.value }
        onLocationPermissionChanged(isGranted)
        if (isGranted) {
            // Enabling and repositioning the button happen only after a grant, so the map's
            // my-location layer never runs without a permission.
            enableMyLocation()
            showMyLocationButtonPosition()
        } else {
            showNoLocationMessage()
        }
    }

    private fun showMyLocationButtonPosition() {
        getMap()?.uiSettings?.isMyLocationButtonEnabled = true
        // The 200 ms delay gives the map view time to add its button. If the button is still
        // missing, moveMyLocationButton returns and the button keeps its default place.
        viewBinding.mvChooseMap.postDelayed({
            moveMyLocationButton()
        }, 200)
    }

    // Moves the built-in my-location button of the map view to the end edge.
    private fun moveMyLocationButton() {
        // The posted runnable can fire after the view is destroyed, and this check stops it from
        // touching the binding then.
        if (view == null) return
        val locationButton =
            viewBinding.mvChooseMap.findViewWithTag<View>("GoogleMapMyLocationButton") ?: return
        // The new params keep the button's current measured size and add a top margin of 50 dp and
        // an end margin of 16 dp.
        val rlp = RelativeLayout.LayoutParams(locationButton.width, locationButton.height)
        rlp.setMargins(
            0,
            50.dpToPxDefault(),
            16.dpToPxDefault(),
            0
        )

        rlp.addRule(RelativeLayout.CENTER_VERTICAL)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_END)
        locationButton.layoutParams = rlp
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Only the home arrow is handled, and it leaves the screen. Returning false for other
            // items lets other handlers process them.
            android.R.id.home -> {
                ciceroneRouter.exit()
                true
            }
            else -> false
        }
    }

    private fun showNoLocationMessage() {
        val clickableText: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Taps are ignored unless the fragment is resumed, so the settings screen is not
                // opened from a paused screen.
                if (!isResumed) return
                val intent = Intent()
                // Opens this app's details page in system settings. The flags keep that page out
                // of the back stack and recent apps.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.fromParts("package", requireContext().packageName, null)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }
        // Reads the current notification text without any settings sentence appended earlier, so
        // the sentence is shown once.
        val additionalText = getString(R.string.geo_permission_additional)
        val descriptionText = viewBinding.locationSafetyNotificationText.text.toString()
            .removeSuffix(", $additionalText")
        // The span covers only the last additionalText.length characters. For example, a
        // 3-character description and a 13-character sentence make an 18-character text, and the
        // span covers indices 5 to 18.
        val fullText = SpannableString("$descriptionText, $additionalText")
        fullText.setSpan(
            clickableText,
            fullText.length - additionalText.length,
            fullText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.locationSafetyNotificationText.run {
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
            text = fullText
        }
    }
}
