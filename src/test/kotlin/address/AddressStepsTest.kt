/*
 * Runs the address screens against stub backends. Three tests drive the real UI from a signed-in
 * start: the profile's address list, creation from a postcode, and the map at a simulated device
 * location. One test drives the step-by-step presenter built by the address module's DI graph
 * directly, with autocomplete answered from a stub record. The UI tests store their records in the
 * backend of the SignedInStart stub and read them back to check what was saved. The presenter test
 * uses this class's own stub, which backs the DI graph.
 */
package address

import addressinput.AddressInputListener
import addressinput.AddressInputState
import addressinput.AddressInputStateHolder
import addressinput.AddressInputStep
import addressinput.Clearable
import addressinput.QueryStatus
import addressinput.Steps
import addressinput.create
import app.analytics.AnalyticsEvent
import app.analytics.EventConsumer
import app.api.request.ApiUseCase
import app.base.AppCoroutineScope
import app.di.addressModule
import app.listing.ErrorHandler
import app.network.StubClient
import app.ui.base.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bindInstance
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.ui.MainActivity
import ru.syneren.youfix.entity.model.address.AddAddressField.AREA
import ru.syneren.youfix.entity.model.address.AddAddressField.COLONY
import ru.syneren.youfix.entity.model.address.AddAddressField.DETAILS
import ru.syneren.youfix.entity.model.address.AddAddressField.STATE
import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import ru.syneren.youfix.entity.model.address.DefaultAddAddressConfig
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams
import stubs.backend.obj
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.ui.address.selection.ChooseAddressOnMapFragment
import app.screens.UserMenuFragment
import app.screens.SignedInStart
import app.screens.await
import app.screens.find
import app.screens.profile
import app.screens.screen
import app.screens.tap
import app.screens.tapText
import mx.youfix.client.R
import ru.syneren.youfix.ui.address.creation.CreateAddressFragment
import ru.syneren.youfix.ui.address.fields.AddressFieldsFragment
import ru.syneren.youfix.ui.address.list.AddressListFragment
import ru.syneren.youfix.ui.address.steps.AddressCreationStepsFragment
import stubs.backend.intAt
import stubs.backend.strAt

/** Address input against the stub backend: from the profile by postcode and on the map (at the device location), and step by step with suggestions as the address module builds its presenter. */
@RunWith(RobolectricTestRunner::class)
class AddressStepsTest {
    /**
     * This stub backs only the DI graph below, so only the presenter test writes to it; the UI
     * tests use the stub inside SignedInStart.
     */
    private val stub = StubClient()
    /**
     * This is the address module with test bindings for what it needs: API dependencies from the
     * stub, analytics and presenter dependencies.
     */
    private val di = DI {
        import(addressModule)
        bindInstance<ApiUseCase.Dependencies> { stub.dependencies }
        // Analytics events are dropped.
        bindInstance<EventConsumer> { object : EventConsumer { override fun track(event: AnalyticsEvent) {} } }
        // The error handler rethrows, so any error reaching a presenter fails the test instead of
        // being shown. Dispatchers.Unconfined starts launched work on the calling thread.
        bindInstance { BasePresenter.Dependencies(object : ErrorHandler { override fun handle(error: Throwable, showError: Boolean) = throw error },
            stub.loggers, Dispatchers.Unconfined, AppCoroutineScope(stub.loggers)) }
    }

    /**
     * This is lazy so the presenter test, which never touches start, does not create a signed-in
     * app.
     */
    private val started = lazy { SignedInStart() }
    private val start by started

    @After
    fun close() {
        stub.close()
        // isInitialized keeps close from creating a SignedInStart only to close it.
        if (started.isInitialized()) start.close()
    }

    @Test
    fun `the profile's addresses list the user's own, and one made from a postcode with its colony chosen is stored and listed`() {
        // The uid returned by signIn is what ties stored addresses to this user below.
        val uid = start.signIn()
        val addresses = start.stub.backend.collection("addresses")
        // Record 1 is the user's own. Record 2 has uid 0, so it is not the user's, but it shares
        // postcode 06700 and so gives that postcode a second colony.
        addresses["1"] = obj("id" to 1, "uid" to uid, "is_user_address" to true, "state" to "CDMX", "area" to "Cuauhtemoc", "colony" to "Roma Norte",
            "postcode" to "06700", "formatted_string" to "Orizaba 12, Roma Norte", "latitude" to 19.4170, "longitude" to -99.1600)
        addresses["2"] = obj("id" to 2, "uid" to 0, "state" to "CDMX", "area" to "Cuauhtemoc", "colony" to "Condesa", "postcode" to "06700",
            "latitude" to 19.4120, "longitude" to -99.1700)
        // The list must show the user's Roma Norte address before a new one is added.
        val (activity, profile) = start.profile()
        profile.tap(R.id.itemAddresses)
        val list = await { activity.screen() as? AddressListFragment }
        start.find(list.requireView(), "Roma Norte")
        list.tap(R.id.btnAddAddress)

        // The postcode has two colonies: the steps ask which one.
        val create = await { activity.screen() as? CreateAddressFragment }
        // The !! fails at once if the layout lacks the view, rather than later in the loop.
        val index = create.requireView().findViewById<TextView>(R.id.etIndex)!!
        val next = create.requireView().findViewById<android.view.View>(R.id.btnNext)!!
        // Next takes a whole postcode only: five digits.
        for ((typed, enabled) in listOf("06700" to true, "0670" to false, "06700" to true)) {
            index.text = typed
            // takeIf returns the button only once its enabled flag matches, so await waits for the
            // state the edit should bring.
            await { next.takeIf { it.isEnabled == enabled } }
        }
        next.performClick()
        val steps = await { activity.screen() as? AddressCreationStepsFragment }
        // Condesa comes from record 2. The user picks it among the postcode's two colonies.
        start.tapText(steps.requireView(), "Condesa")
        // Then the area and the state, known from the postcode.
        for (step in 1..3) {
            steps.tap(R.id.btnNextStep)
            await { true }
        }
        // The fields screen must carry the chosen colony before it is saved.
        val fields = await { activity.screen() as? AddressFieldsFragment }
        start.find(fields.requireView(), "Condesa")
        fields.tap(R.id.btnAdd)

        // The address is geocoded, stored as the user's and the list shows it.
        start.find(await { activity.screen() as? AddressListFragment }.requireView(), "Condesa")
        // single fails on none or on more than one match, so a duplicate save would fail the test
        // as well. Record 2 has uid 0 and does not match.
        val stored = addresses.values.single { it.intAt("uid") == uid && it.strAt("colony") == "Condesa" }
        // The postcode, state and area were never typed; they come from the postcode's record.
        assertEquals(listOf("06700", "CDMX", "Cuauhtemoc"), listOf("postcode", "state", "area").map { stored.strAt(it) })
    }

    @Test
    fun `typed parts are completed from the server step by step and the address comes back whole`() = runBlocking {
        // This record in this class's own stub is all the autocomplete can suggest from.
        stub.backend.collection("addresses")["1"] = obj("id" to 1, "state" to "CDMX", "area" to "Cuauhtemoc", "colony" to "Roma Norte", "postcode" to "06700")
        // The presenter starts from an empty address on the STATE step and walks the four fields
        // given.
        val presenter = di.direct.create(StepByStepInputParams(AutocompleteAddress(), setOf(STATE, AREA, COLONY, DETAILS), STATE, DefaultAddAddressConfig, true))
        // The presenter writes steps when bound; reading it earlier throws, because it is
        // lateinit.
        val view = object : AddressInputStateHolder { override lateinit var steps: Steps }
        var submitted = false
        // Only a submit is recorded; back and clear are ignored.
        presenter.router = object : AddressInputListener {
            override fun onSubmit() { submitted = true }
            override fun onBack() {}
            override fun onClear() {}
        }
        presenter.bind(view, object : Clearable { override fun clear() {} })
        // This waits for a finished query, one neither loading nor waiting for input, then returns
        // its suggestion values. The cast fails if the current step is not an autocomplete step.
        fun suggestions(): List<String> = await {
            (view.steps.currentStep as AddressInputState.AutocompleteState).queryState.takeIf { it.status != QueryStatus.LOADING && it.status != QueryStatus.AWAIT_USER_INPUT }
        }.results.map { it.value }

        // "CD" is a prefix of CDMX, the only state in the stub, so one suggestion comes back.
        presenter.onAutocompleteQueryChanged("CD")
        assertEquals(listOf("CDMX"), suggestions())
        // single picks the only suggestion and fails if there are more.
        presenter.onStepAddressProposedClick((view.steps.currentStep as AddressInputState.AutocompleteState).queryState.results.single())
        presenter.onNextStepClick()
        presenter.onAutocompleteQueryChanged("Cua")
        assertEquals(listOf("Cuauhtemoc"), suggestions())
        presenter.onStepAddressProposedClick((view.steps.currentStep as AddressInputState.AutocompleteState).queryState.results.single())
        presenter.onNextStepClick()
        // The colony step lists the colonies of the state and area chosen without anything typed.
        assertEquals(listOf("Roma Norte"), suggestions())
        presenter.onStepAddressProposedClick((view.steps.currentStep as AddressInputState.AutocompleteState).queryState.results.single())
        presenter.onNextStepClick()
        // The details step is a multi-field step, so its value is written as a raw field value,
        // not picked from suggestions.
        presenter.onRawFieldValueChanged(DETAILS, view.steps.currentStep.step as AddressInputStep.MultiFieldStep, "Orizaba 12")
        // The last step's next submits, so onSubmit has run by the assertion.
        presenter.onNextStepClick()

        assertTrue(submitted)
        // The postcode 06700 was never typed: it arrives with the suggestions chosen from the
        // server record. The completed address is read from the DI graph.
        assertEquals(AutocompleteAddress(postcode = "06700", state = "CDMX", area = "Cuauhtemoc", colony = "Roma Norte", details = "Orizaba 12"),
            di.direct.instance<AutocompleteAddressResult>().take())
    }

    /** From the profile's addresses to the map, the device located beside the first address; returns the map and where its camera moved. */
    private fun openMapAtDevice(): Triple<MainActivity, ChooseAddressOnMapFragment, LatLng> {
        // The user has no addresses here, which is why the creation screen follows directly.
        val (activity, profile) = start.profile()
        // A user without addresses is taken from the list straight to a new one.
        profile.tap(R.id.itemAddresses)
        val create = await { activity.screen() as? CreateAddressFragment }
        // The device is at the first address, and the app may ask for its location.
        shadowOf(start.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The device is 0.0001 degrees off record 1 in both latitude and longitude.
        shadowOf(start.app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 19.4171; longitude = -99.1601; time = 1 })
        create.tap(R.id.tvShowAddressOnMap)

        // The map asks for the location, finds it on and moves its camera there; the point chosen is the map's centre.
        val map = await { activity.screen() as? ChooseAddressOnMapFragment }
        var googleMap: GoogleMap? = null
        // getMapAsync hands over the map later, so the result is read through the await below.
        map.requireView().findViewById<MapView>(R.id.mvChooseMap)!!.getMapAsync { googleMap = it }
        // await polls until the camera target's latitude is no longer 0.0, which means the camera
        // has been moved.
        return Triple(activity, map, await { googleMap?.cameraPosition?.target?.takeIf { it.latitude != 0.0 } })
    }

    @Test
    fun `the map opened from the address creation starts at the device location, and the address nearest the point chosen is saved, back in the profile`() {
        val uid = start.signIn()
        val addresses = start.stub.backend.collection("addresses")
        // Record 1 is 0.0001 degrees from the device in each coordinate. Record 2 is 0.0029 off in
        // each (19.4200 − 19.4171, −99.1630 + 99.1601), so the map's centre resolves to record 1.
        addresses["1"] = obj("id" to 1, "country" to "México", "state" to "CDMX", "area" to "Cuauhtemoc", "postcode" to "06700", "colony" to "Roma Norte",
            "details" to "Orizaba", "house" to "12", "latitude" to 19.4170, "longitude" to -99.1600)
        addresses["2"] = obj("id" to 2, "country" to "México", "state" to "CDMX", "area" to "Cuauhtemoc", "postcode" to "06760", "colony" to "Hipódromo",
            "latitude" to 19.4200, "longitude" to -99.1630)
        val (activity, map, target) = openMapAtDevice()
        // The camera must land exactly on the simulated location.
        assertEquals(LatLng(19.4171, -99.1601), target)
        // The user looks at the map a moment (its my-location button is placed 200 ms after the permission), then chooses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        map.tap(R.id.btnChooseAddressOnMap)

        val fields = await { activity.screen() as? AddressFieldsFragment }
        start.find(fields.requireView(), "Roma Norte")
        fields.tap(R.id.btnAdd)
        // singleOrNull lets await poll until exactly one stored address carries the user's uid,
        // the one just saved.
        val stored = await { addresses.values.singleOrNull { it.intAt("uid") == uid } }
        assertEquals(listOf("06700", "Roma Norte"), listOf("postcode", "colony").map { stored.strAt(it) })
        // After saving, the flow returns to the profile's menu and the activity is still running.
        await { activity.screen() as? UserMenuFragment }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun `the map left at once after the location is allowed goes on to the address without a crash`() {
        start.signIn()
        start.stub.backend.collection("addresses")["1"] = obj("id" to 1, "country" to "México", "state" to "CDMX", "area" to "Cuauhtemoc",
            "postcode" to "06700", "colony" to "Roma Norte", "latitude" to 19.4170, "longitude" to -99.1600)
        // Only the activity and the map are used; the camera target is not checked here.
        val (activity, map) = openMapAtDevice()
        // Chosen before the my-location button is placed (200 ms after the permission): the placing finds the map gone.
        map.tap(R.id.btnChooseAddressOnMap)
        val fields = await { activity.screen() as? AddressFieldsFragment }
        // The delayed placing runs only now, after the map has been left. The test passes if the
        // fields screen still shows the address afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        start.find(fields.requireView(), "Roma Norte")
    }
}
