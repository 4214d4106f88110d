/*
 * Saves a search filter through OffersSearchFilterSaver and reads it back through
 * GetOffersSearchFilterUseCaseImpl. Both share one OfferSearchFilterDao and one auth holder, so
 * whatever the saver writes is where the loader reads. The first test signs in before saving,
 * while the second never does and leaves the tokens null. filter() builds the same category,
 * remoteness and radius each time, varying only the radius center, with home as the default
 * location.
 */
package app.offers

import app.common2.TextProvider
import app.network.StubClient
import app.offers.search.FailOfferRequest
import app.offers.search.GetOffersSearchFilterUseCaseImpl
import app.offers.search.OfferSearchFilterDao
import app.offers.search.OffersSearchFilterSaver
import app.user.auth.UserAuthDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.domain.offers.filter.OffersSearchFilterData
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.FilterSearchCenter
import ru.syneren.youfix.entity.offer.OfferSearchFilter
import ru.syneren.youfix.entity.offer.OfferSearchFilter.Synced.Success2

/** The offers search filter a contractor applies and gets back: on the server when signed in, on the device for a guest. */
@RunWith(RobolectricTestRunner::class)
class OffersSearchFilterTest {
    private val stub = StubClient()
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    /**
     * A single instance shared by saver and load, so a guest's save is visible to the following
     * load within the same test.
     */
    private val dao = OfferSearchFilterDao()
    private val saver = OffersSearchFilterSaver(FailOfferRequest(stub.dependencies, auth), dao, auth)
    private val load = GetOffersSearchFilterUseCaseImpl(stub.dependencies, object : TextProvider { override val text = "device" }, auth, dao)
    private val home = OffersSearchFilterData.DefaultLocation(Coordinate(19.43, -99.13), "CDMX")

    @After
    fun close() = stub.close()

    /**
     * The radius's third argument, 25, is the one read back as radius.value. The center is the
     * only part the tests vary.
     */
    private fun filter(center: FilterSearchCenter) = Success2(OfferSearchFilter.CategoryType.OWN_TASKS, OfferSearchFilter.RemotenessType.REMOTE,
        OfferSearchFilter.Radius(1, 100, 25, center), null, home)

    @Test
    fun `a signed-in contractor's applied filter comes back from the server`() = runBlocking {
        // Signing in comes first, so the saver and the loader both run with a session in auth.
        stub.signIn("+5215550000001", auth)
        saver.save(filter(FilterSearchCenter.UserDefined.ConcreteAddress(Coordinate(19.4, -99.1), "Centro")))
        // The Success2 cast fails the test if load returns any other filter state.
        val loaded = load(true) as Success2
        assertEquals(OfferSearchFilter.CategoryType.OWN_TASKS, loaded.categoryType)
        assertEquals(OfferSearchFilter.RemotenessType.REMOTE, loaded.remotenessType)
        assertEquals(25, loaded.radius.value)
        assertEquals(FilterSearchCenter.UserDefined.ConcreteAddress(Coordinate(19.4, -99.1), "Centro"), loaded.radius.center)
    }

    @Test
    fun `a guest's filter stays on the device, and a center left to the app follows the location permission`() = runBlocking {
        saver.save(filter(FilterSearchCenter.AutoDefined(FilterSearchCenter.UserDefined.MyLocation)))
        // With true the saved AutoDefined(MyLocation) center comes back unchanged. With false it
        // is replaced by AutoDefined(DefaultLocation) built from home's coordinate and name.
        assertEquals(FilterSearchCenter.AutoDefined(FilterSearchCenter.UserDefined.MyLocation), (load(true) as Success2).radius.center)
        assertEquals(FilterSearchCenter.AutoDefined(FilterSearchCenter.UserDefined.DefaultLocation(home.location, "CDMX")),
            (load(false) as Success2).radius.center)
    }
}
