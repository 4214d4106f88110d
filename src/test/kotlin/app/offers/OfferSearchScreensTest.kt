package app.offers

import android.os.Looper
import app.map.model.MapRegion
import app.network.ApiHostSetting
import app.network.StubClient
import app.offers.search.CacheGatewayKey
import offersearch2.OffersMapPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.domain.offers.filter.OffersSearchFilterData
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.FilterSearchCenter
import ru.syneren.youfix.entity.offer.OfferSearchFilter
import ru.syneren.youfix.ui.MainActivity
import stubs.backend.obj
import stubs.keystore.AndroidKeyStoreStandIn

/** The offers search's map as a guest looks around in it, with its presenter as MainActivity's graph builds it, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class OfferSearchScreensTest {
    private val stub = StubClient()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        System.setProperty(ApiHostSetting.HOST_PROPERTY, "127.0.0.1:${stub.port}")
        System.setProperty(ApiHostSetting.PROTOCOL_PROPERTY, "http")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun close() = stub.close()

    private fun offer(id: Int, title: String, latitude: Double, longitude: Double) {
        stub.backend.collection("offers")["$id"] = obj("id" to id, "cid" to 5, "uid" to 1, "title" to title, "description" to "",
            "status" to "selection", "address" to obj("id" to id, "latitude" to latitude, "longitude" to longitude, "is_full" to true))
    }

    /** All offers within 10 km of Mexico City's centre, as the filter screen leaves it for a guest. */
    private val filter = OfferSearchFilter.Synced.Success2(OfferSearchFilter.CategoryType.ALL_TASKS, OfferSearchFilter.RemotenessType.ALL,
        OfferSearchFilter.Radius(1, 100, 10, FilterSearchCenter.UserDefined.ConcreteAddress(Coordinate(19.43, -99.13), "Centro")), null,
        OffersSearchFilterData.DefaultLocation(Coordinate(19.43, -99.13), "CDMX"))

    private fun <T> await(value: () -> T?): T? {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun `the map shows one cluster of the open offers per place in view`() {
        offer(1, "Fix the sink", 19.44, -99.14)
        offer(2, "Hang a shelf", 19.44, -99.14)
        offer(3, "Paint the fence", 20.67, -103.35)
        val graph = activity.direct
        // The filter the search screen loads and hands on (the map reloads its clusters on each one).
        graph.instance<CacheGatewayKey>().filter.value = filter
        val map = graph.instance<OffersMapPresenter>().apply { onStart() }
        // What the map view reports when its camera stops over Mexico City.
        map.onNewCameraPosition(MapRegion(Coordinate(19.6, -98.9), Coordinate(19.2, -99.3), Coordinate(19.4, -99.1), 11f))
        val cluster = await { map.mapState.clusters.all.singleOrNull() }!!
        assertEquals(listOf(1, 2), cluster.offerIds.sorted())
    }
}
