/*
 * Tests the confirmation of automatically read documents against the stub backend. The first test
 * seeds the signed-in user's record with the read fields and loads them with
 * GetAutoVerifiedUserData. It then sends an edited copy through SendConfirmedUserDataUseCase,
 * which must put the result in the user store. The second test sends with an unknown token and
 * checks that nothing is stored.
 */
package lanratra

import app.common2.TextProvider
import app.network.StubClient
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import lanratra.review.data.GetAutoVerifiedUserData
import lanratra.review.data.SendConfirmedUserDataRemoteSource
import lanratra.review.data.SendConfirmedUserDataUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.api.model.RequestUpdateSUMSUBUserData
import ru.syneren.youfix.entity.model.User
import stubs.backend.strAt
import stubs.backend.updated

/** The documents the verification read: loaded for review, then confirmed and kept as the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class AutoVerifiedDocsTest {
    private val stub = StubClient()
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device-1" }
    /**
     * A user store backed by a state flow: setting user writes the flow's value, so userFlow sees
     * every stored user.
     */
    private val users = object : UserStore {
        val flow = MutableStateFlow<User?>(null)
        override var user: User?
            get() = flow.value
            set(value) { flow.value = value }
        override fun userFlow() = flow
    }

    @After
    fun close() = stub.close()

    @Test
    fun recognisedDataIsReviewedThenConfirmed() = runBlocking {
        val id = stub.signIn("+525550002", auth)
        // Writes the fields the load reads into the stored user record, as if the verification had
        // filled them.
        stub.backend.collection("users")["$id"] = stub.backend.collection("users")["$id"]!!
            .updated("first_name" to "Ana", "second_name" to "Ruiz", "curp" to "RUAA900101MDFZNN01", "avatar_url" to "http://127.0.0.1/a.png")
        // Invoked with Unit because the use case takes no input.
        val data = GetAutoVerifiedUserData(stub.dependencies, device, auth)(Unit)
        assertEquals("RUAA900101MDFZNN01", data.curp)
        assertEquals("Ana", data.firstName)

        // Only the first name differs from what was loaded, so the backend's record shows whether
        // the edit was sent.
        val confirmed = SendConfirmedUserDataUseCase(SendConfirmedUserDataRemoteSource(stub.dependencies, device, auth), users)
            .load(RequestUpdateSUMSUBUserData(curp = data.curp, firstName = "Ana María", lastName = data.lastName, pictureUrl = data.avatarUrl))
        // The use case has to put the user it gets back into the store.
        assertEquals(confirmed, users.user)
        assertEquals("Ana María", stub.backend.collection("users")["$id"]!!.strAt("first_name"))
    }

    @Test
    fun withoutASessionNothingIsStored() = runBlocking {
        // A token the backend does not know, with no sign-in first.
        auth.accessToken = "unknown"
        val failed = runCatching {
            SendConfirmedUserDataUseCase(SendConfirmedUserDataRemoteSource(stub.dependencies, device, auth), users)
                .load(RequestUpdateSUMSUBUserData(firstName = "A", lastName = "B"))
        }
        assertTrue(failed.isFailure)
        // The store keeps its initial null after the failure.
        assertEquals(null, users.user)
    }
}
