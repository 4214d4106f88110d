/*
 * Runs the warranty appeal request against the stub backend. Each test signs in through the stub,
 * seeds a case in the warranties collection when it needs one, calls AppealWarrantyRequest, and
 * checks both the returned case and what the backend stored. The sign-in and the request share the
 * same token holder and device text.
 */
package app.warranty

import app.common2.TextProvider
import app.network.StubClient
import app.order.model.RequestStatus
import app.user.auth.UserAuthDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.obj
import stubs.backend.strAt

/** The contractor's answers to a warranty case, through the app's warranty requests against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class WarrantyRequestsTest {
    private val errors = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    /**
     * The validator turns the backend's error replies into thrown errors, parsed with the lenient
     * Json above. That is what makes the appeal of an unknown case fail.
     */
    private val stub = StubClient(validator = StubClient.throwingApiErrors(errors))
    /**
     * Holds the tokens in memory only. The sign-in and every request are handed this same object.
     */
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device" }

    @After
    fun close() = stub.close()

    /** A case the client opened on an offer, as the backend keeps it. */
    private fun openCase(): Int {
        // Takes the id from the backend's own sequence, so it stays in step with the ids the
        // backend hands out.
        val id = stub.backend.nextId().toInt()
        stub.backend.collection("warranties")["$id"] = obj("id" to id, "offer_id" to 1, "created_at" to stub.backend.now(),
            "comment" to "the tap leaks again", "status" to "created")
        return id
    }

    @Test
    fun `the contractor appeals a case, which goes to moderation with his comment`() = runBlocking {
        stub.signIn("+5215550000001", auth)
        val id = openCase()
        val warranty = AppealWarrantyRequest(stub.dependencies, device, auth).load(AppealWarrantyRequest.Params(id, "not a warranty case"))
        assertEquals(RequestStatus.ON_CLAIM_MODERATE, warranty.status)
        assertEquals("not a warranty case", warranty.commentExecutor)
        // The stored record has to change too, not only the returned object.
        assertEquals("on_claim_moderate", stub.backend.collection("warranties")["$id"]!!.strAt("status"))
    }

    @Test
    fun `an appeal of an unknown case fails and stores nothing`() = runBlocking {
        stub.signIn("+5215550000002", auth)
        val failure = runCatching { AppealWarrantyRequest(stub.dependencies, device, auth).load(AppealWarrantyRequest.Params(999_999, "x")) }
        assertTrue(failure.isFailure)
        // This test seeded no case, so an empty collection shows that the failed appeal created
        // none.
        assertTrue(stub.backend.collection("warranties").isEmpty())
    }
}
