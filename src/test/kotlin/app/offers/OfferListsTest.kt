/*
 * Checks SearchOffersRequest against offers written straight into the stub's "offers" collection.
 * offer() stores a minimal record that differs only by id and status, and searchIds() runs the
 * request with the initial filter and returns the ids in the order received. The assertions pin
 * down which statuses come back, their order, offset and limit paging, and restriction to given
 * ids.
 */
package app.offers

import app.common2.TextProvider
import app.network.StubClient
import app.user.auth.UserAuthDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.entity.offer.OfferSearchFilter
import stubs.backend.obj

/** The offers search a guest or contractor pages through, by the app's request against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class OfferListsTest {
    private val stub = StubClient()
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val search = SearchOffersRequest(stub.dependencies, object : TextProvider { override val text = "device" }, auth)

    @After
    fun close() = stub.close()

    /**
     * Stores or overwrites the offer under key "$id". Every seeded offer shares category 5, user 1
     * and the same address, so status is the only thing that varies.
     */
    private fun offer(id: Int, status: String) {
        stub.backend.collection("offers")["$id"] = obj("id" to id, "cid" to 5, "uid" to 1, "title" to "Task $id", "description" to "",
            "status" to status, "address" to obj("id" to 1, "latitude" to 1.0, "longitude" to 2.0, "is_full" to true))
    }

    private fun searchIds(ids: List<Int>, offset: Int = 0, limit: Int = 20) = runBlocking {
        search(SearchOffersRequest.SearchParams(ids, offset, limit, OfferSearchFilter.Initial())).map { it.id }
    }

    @Test
    fun `search finds the open offers only, newest first, a page at a time, or a map cluster's`() {
        offer(1, "selection"); offer(2, "archived"); offer(3, "created"); offer(4, "running")
        // Of the statuses selection, archived, created and running, only offers 3 and 1 are
        // returned, with the higher id first.
        assertEquals(listOf(3, 1), searchIds(emptyList()))
        // Offset 1 with limit 1 skips offer 3 and returns only offer 1.
        assertEquals(listOf(1), searchIds(emptyList(), offset = 1, limit = 1))
        // Asked for ids 1 and 2, the search returns only 1, because offer 2 is archived.
        assertEquals(listOf(1), searchIds(listOf(1, 2)))
    }
}
