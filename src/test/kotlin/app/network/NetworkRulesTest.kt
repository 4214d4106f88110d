/*
 * Checks how the app's request stack handles tokens, connectivity and server errors, against a
 * StubClient whose token provider is a YoufixJwtTokenProvider over an in-memory UserAuthDao.
 * signIn fills that DAO with tokens from the stub backend, and expire makes the backend treat a
 * token as expired. Probe turns any GET into the exception the app's error mapping yields. To
 * reach each case, tests flip the stub's connection state, stop the backend or add routes, and
 * they count the refresh calls the backend recorded.
 */
package app.network

import app.api.request.ApiUseCase
import app.api.request.PrivacyRequest
import app.api.request.UserRequest
import app.base.ConnectionState
import app.common2.TextProvider
import app.errors.parseError
import app.user.auth.UserAuthDao
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.api.ApiException
import ru.syneren.youfix.api.model.ResponsePrivacy
import ru.syneren.youfix.api.model.ResponseUser
import ru.syneren.youfix.domain.NoConnectionException
import ru.syneren.youfix.domain.UndefinedApiException
import ru.syneren.youfix.domain.auth.RefreshAccessTokenRequest
import ru.syneren.youfix.domain.auth.RefreshAccessTokenUseCase
import ru.syneren.youfix.entity.CodeIsExpiredException
import ru.syneren.youfix.entity.InsufficientFundsException
import ru.syneren.youfix.entity.InvalidCodeException
import ru.syneren.youfix.entity.UnauthorizedException
import ru.syneren.youfix.entity.YoufixApiException
import stubs.backend.intAt
import stubs.backend.obj
import stubs.backend.strAt
import stubs.backend.updated

/** Token refresh, offline retry and the mapping of server errors, through the app's client and the stub. */
@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {
    /**
     * Plain fields stand in for the app's token store; the provider keeps refreshed tokens here,
     * and the tests read them to see whether a refresh happened.
     */
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device-1" }
    private val stub = StubClient(tokenProvider = {
        YoufixJwtTokenProvider(auth, RefreshAccessTokenUseCase(RefreshAccessTokenRequest(device, plainDependencies), auth), json, 12040, loggers)
    })

    @After
    fun close() = stub.close()

    /**
     * Returns the signed-in user's id, while the tokens go into auth.
     */
    private fun signIn(): Int = stub.signIn("+525550001", auth)

    private fun expire(token: String?) {
        // Sets expires_at to 0 on the backend record keyed by the token string, so the next
        // request with that token counts as expired. The token must already be recorded there, or
        // the !! throws.
        stub.backend.collection("tokens")[token!!] = stub.backend.collection("tokens")[token]!!.updated("expires_at" to 0)
    }

    private val user = object : UserRequest<ResponseUser, String>() {
        override fun dependencies() = stub.dependencies
        // The request's param is the access token sent with it.
        override suspend fun buildRequestParams(params: String) = UserRequest.Params(device.text, params)
        override suspend fun transform(result: ResponseUser, params: String) = result
    }

    /** What the app's error mapping makes of the answer to a GET of [path]. */
    private inner class Probe(private val cache: ApiUseCase.CacheControl = ApiUseCase.CacheControl.NoStore) : ApiUseCase<ApiException?, ApiException?, String, String>() {
        override fun dependencies() = stub.dependencies
        override fun cacheControl(params: String) = cache
        override fun configure(builder: HttpRequestBuilder, params: String, json: Json) {
            builder.url { encodedPath = params }
            // The raw token goes into the Authorization header only when one is stored; with none
            // stored, no header is sent.
            auth.accessToken?.let { builder.header("Authorization", it) }
        }
        override suspend fun buildRequestParams(params: String) = params
        /**
         * For a status of 400 or above, the error body is parsed into the app's exception and
         * returned; any other status gives null. This lets tests compare return values, though
         * they expect some failures, such as no connection, to be thrown instead.
         */
        override suspend fun parseResponse(response: HttpResponse, params: String) =
            if (response.status.value >= 400) parseError(response, stub.json).parsedError else null
        override suspend fun transform(result: ApiException?, params: String) = result
    }

    @Test
    fun `an expired access token is refreshed once and the request sent again with the new one`() = runBlocking {
        val id = signIn()
        val old = auth.accessToken
        // The old token is expired on the backend but still sent, so the provider must refresh and
        // retry before the user's id can come back.
        expire(old)
        assertEquals(id, user(old!!).id)
        assertNotEquals(old, auth.accessToken)
        assertEquals(1, stub.backend.received.count { it == "POST /users/refresh" })
    }

    @Test
    fun `a 401 that is not an expired token is not refreshed, and a refused refresh fails the request`() = runBlocking {
        signIn()
        val expired = auth.accessToken!!
        // A token the backend never issued is refused without counting as expired, and the test
        // expects no refresh to be tried.
        auth.accessToken = "unknown"
        assertTrue(Probe()("/users/") is UnauthorizedException)
        assertEquals(0, stub.backend.received.count { it == "POST /users/refresh" })
        auth.accessToken = expired
        expire(expired)
        // Emptying refresh_tokens makes the backend refuse the refresh, so the request fails after
        // exactly one refresh attempt and the stored token stays as it was.
        stub.backend.collection("refresh_tokens").clear()
        assertTrue(runCatching { user(expired) }.isFailure)
        assertEquals(1, stub.backend.received.count { it == "POST /users/refresh" })
        assertEquals(expired, auth.accessToken)
    }

    @Test
    fun `offline, a cached answer is served, and without one the failure is NoConnectionException`() = runBlocking {
        val privacy = object : PrivacyRequest<ResponsePrivacy, Unit>() {
            override fun dependencies() = stub.dependencies
            override fun cacheControl(params: PrivacyRequest.Params) = ApiUseCase.CacheControl.Infinite
            override suspend fun buildRequestParams(params: Unit) = PrivacyRequest.Params()
            override suspend fun transform(result: ResponsePrivacy, params: Unit) = result
        }
        val online = privacy(Unit)
        stub.connectionState.value = ConnectionState.NO_CONNECTION
        // Infinite cache control lets the first answer be served while offline. The Probe uses
        // NoStore, so it has nothing to fall back on and throws NoConnectionException.
        assertEquals(online, privacy(Unit))
        assertTrue(runCatching { Probe()("/users/privacy") }.exceptionOrNull() is NoConnectionException)
        stub.connectionState.value = ConnectionState.ESTABLISHED
        stub.backend.stop()
        // Online but with the backend stopped, the cached answer is still what comes back.
        assertEquals(online, privacy(Unit))
    }

    @Test
    fun `offline, a request that names no max-stale is served its cached answer, though stale`() = runBlocking {
        stub.backend.route("GET", "/aged") { stub.backend.json(obj("v" to 1)) }
        // A bare client GET with no cache control of its own; the test expects its stored answer
        // offline even though nothing says it may be stale.
        val get = suspend { stub.client.get<String> { url { encodedPath = "/aged" } } }
        val online = get()
        stub.connectionState.value = ConnectionState.NO_CONNECTION
        assertEquals(online, get())
    }

    @Test
    fun `a server error falls back to the cache, and without one becomes UndefinedApiException`() = runBlocking {
        var fail = false
        // The pattern matches /flaky/ plus one word character, so /flaky/a and /flaky/b share the
        // route; setting fail switches it to a 503.
        stub.backend.route("GET", "/flaky/\\w") { if (fail) stub.backend.error(503, "down") else stub.backend.json(obj()) }
        assertEquals(null, Probe(ApiUseCase.CacheControl.TempCache(60))("/flaky/a"))
        fail = true
        // /flaky/a was already answered once under TempCache(60), so its 503 falls back to that
        // cached null. /flaky/b was never fetched, so it gets an UndefinedApiException carrying
        // 503.
        assertEquals(null, Probe(ApiUseCase.CacheControl.TempCache(60))("/flaky/a"))
        val e = runCatching { Probe(ApiUseCase.CacheControl.TempCache(60))("/flaky/b") }.exceptionOrNull()
        assertTrue(e is UndefinedApiException && e.httpCode == 503)
    }

    @Test
    fun `server error codes map to the app's exceptions`() = runBlocking {
        signIn()
        // The captured digits of the path become the error code in a 400 body, so /fail/11000
        // answers with code 11000.
        stub.backend.route("GET", "/fail/(\\d+)") { req -> stub.backend.error(400, req.groups[0].toInt(), "failed") }
        stub.backend.route("GET", "/plain") { stubs.backend.StubBackend.Response(401, "Unauthorized", "text/plain") }
        assertTrue(Probe()("/fail/11000") is InvalidCodeException)
        assertTrue(Probe()("/fail/10500") is CodeIsExpiredException)
        // A code with no exception of its own maps to YoufixApiException, which keeps the number,
        // here 99999.
        assertEquals(99999, (Probe()("/fail/99999") as YoufixApiException).customCode)
        // Not an Error document: the HTTP status stands for the code.
        assertTrue(Probe()("/plain") is UnauthorizedException)
        // The insufficient-funds error carries the balance.
        stub.backend.route("GET", "/funds") { stub.backend.json(obj("code" to 20450, "message" to "short", "data" to obj("amount" to 5.0)), 400) }
        assertTrue(Probe()("/funds") is InsufficientFundsException)
    }
}
