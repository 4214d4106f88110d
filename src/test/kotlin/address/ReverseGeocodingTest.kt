/*
 * Tests the geocoding use cases against the stub backend: reverse geocoding that picks the stored
 * address nearest a point, and forward geocoding of a typed address to its point. A far point must
 * give an empty list, and a refused request must surface as a parse failure. A final test checks
 * the static map URLs built for a point in each image size.
 */
package address

import address.usecase.AddressSearchUseCase
import address.usecase.GetAddressUseCaseImpl
import address.usecase.GetCoordinateByAutocompleteAddressViaGoogle
import address.usecase.StaticMapUrlGenerator
import address.usecase.StaticMapUrlGenerator.MapImageSize.FULL_SIZE
import address.usecase.StaticMapUrlGenerator.MapImageSize.PREVIEW
import ru.syneren.youfix.App
import app.network.StubClient
import geocode.ReverseGeocodingListRequest
import geocode.ReverseGeocodingRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.syneren.youfix.api.ApiException
import ru.syneren.youfix.api.ParseException
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import stubs.backend.obj

/** Geocoding: the address the map's use case picks for a point, and the point of an address as typed; the static map image of a point. */
@RunWith(RobolectricTestRunner::class)
class ReverseGeocodingTest {
    private val stub = StubClient()

    @After
    fun close() = stub.close()

    /**
     * The key defaults to "key", and the last argument is a lambda returning "es".
     */
    private fun request(key: String = "key") = ReverseGeocodingListRequest(stub.dependencies, key) { "es" }

    @Test
    fun theNearestAddressToThePointIsChosen() = runBlocking {
        stub.backend.collection("addresses")["1"] = obj("id" to 1, "country" to "México", "state" to "CDMX", "postcode" to "06700",
            "colony" to "Roma Norte", "details" to "Orizaba", "house" to "12", "latitude" to 19.4170, "longitude" to -99.1600)
        stub.backend.collection("addresses")["2"] = obj("id" to 2, "country" to "México", "state" to "CDMX", "postcode" to "06760",
            "latitude" to 19.4200, "longitude" to -99.1630)
        // The point is 0.0001 degrees off record 1 in each coordinate and 0.0029 off record 2, so
        // record 1's postcode 06700 wins.
        val found = GetAddressUseCaseImpl(request()).load(AddressSearchUseCase.Params(Coordinate(19.4171, -99.1601), false))
        assertEquals("06700", found?.postcode)
        // The details and house fields come back joined with a comma and a space.
        assertEquals("Orizaba, 12", found?.details)

        // The postcode and colony typed lead back to record 1's stored coordinates.
        val typed = GetCoordinateByAutocompleteAddressViaGoogle(stub.dependencies, "key")(AutocompleteAddress(postcode = "06700", colony = "Roma Norte"))
        assertEquals(Coordinate(19.4170, -99.1600), typed)
    }

    @Test
    fun nothingNearbyGivesNoAddressAndAMissingKeyIsRefused() = runBlocking {
        // A point far from every stored record gives an empty list, not an error.
        assertEquals(0, request().load(ReverseGeocodingRequest.Params(Coordinate(10.0, 10.0), true)).size)
        val refused = runCatching { request("").load(ReverseGeocodingRequest.Params(Coordinate(10.0, 10.0), false)) }.exceptionOrNull()
        // The request reports the refusal (a geocoding status error) as a failure to read the answer.
        assertTrue("$refused", refused is ParseException && refused.cause is ApiException)
    }

    @Test
    fun theStaticMapImageOfAPointIsCentredOnItWithTheZoomAndSizeOfItsUse() {
        // The generator comes from the app's own DI graph, not from the stub.
        val urls = (RuntimeEnvironment.getApplication() as App).direct.instance<StaticMapUrlGenerator>()
        val base = "https://maps.googleapis.com/maps/api/staticmap?center=19.417,-99.16"
        // Only the zoom and size differ: the preview uses zoom 15 at 100x100 and the full size
        // uses zoom 17 at 1300x1300, both with scale 2. The centre shows the coordinates as Double
        // prints them, 19.417,-99.16.
        assertEquals("$base&zoom=15&size=100x100&scale=2&key=local-placeholder-key", urls.buildUrl(Coordinate(19.417, -99.16), PREVIEW))
        assertEquals("$base&zoom=17&size=1300x1300&scale=2&key=local-placeholder-key", urls.buildUrl(Coordinate(19.417, -99.16), FULL_SIZE))
    }
}
