/*
 * Runs one request family per test end to end. Anonymous subclasses of the app's request classes
 * are built on StubClient's dependencies and invoked, then their results or the stub backend's
 * collections are checked. The StubClient uses throwingApiErrors, so an error answer is thrown
 * from the call as the app's exception. token signs a phone in and returns its access token; tests
 * needing a client and an executor sign in two phones. Tests write stub collections directly to
 * seed server-owned data such as categories and offers, and read them to check side effects.
 */
package app.network

import app.api.request.AddAddressRequest
import app.api.request.AddressDeleteRequest
import app.api.request.BalancesRequest
import app.api.request.BuySubscriptionBalanceRequest
import app.api.request.CategoryRequest
import app.api.request.NestedCategoriesEndpoint
import app.api.request.NotificationsRequest
import app.api.request.OfferRespondsRequest
import app.api.request.OffersAddressesRequest
import app.api.request.PortfolioRequest
import app.api.request.PortfolioRequest3
import app.api.request.PushTokenEndpoint
import app.api.request.RespondAcceptRequest
import app.api.request.RespondAddRequest
import app.api.request.SendSmsCodeRequest
import app.api.request.SmsRequest
import app.api.request.TopUpBankRequest
import app.api.request.UploadPhotosUseCase
import app.api.request.UserRequest
import app.media.FileInfo
import app.media.MediaInspector
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.Json
import io.ktor.client.statement.readText
import kotlinx.coroutines.runBlocking
import app.api.request.OffersExecutorRequest
import app.api.request.OffersSearchRequest
import ru.syneren.youfix.api.model.RequestOffersSearch
import ru.syneren.youfix.api.model.ResponseExecutorOfferFullListPaginated
import ru.syneren.youfix.api.model.ResponseOffersSearchPaginated
import stubs.backend.updated
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.api.model.RequestAddressAdd
import ru.syneren.youfix.api.model.RequestBuySubscriptionBalance
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.RequestPortfolio
import ru.syneren.youfix.api.model.RequestPushToken
import ru.syneren.youfix.api.model.RequestRespondAccept
import ru.syneren.youfix.api.model.RequestRespondAdd
import ru.syneren.youfix.api.model.RequestSMSCode
import ru.syneren.youfix.api.model.RequestSms
import ru.syneren.youfix.api.model.RequestTopUpBank
import ru.syneren.youfix.api.model.ResponseAddress
import ru.syneren.youfix.api.model.ResponseBalancesWithSubscriptionInfo
import ru.syneren.youfix.api.model.ResponseCategoriesNested
import ru.syneren.youfix.api.model.ResponseCategory
import ru.syneren.youfix.api.model.ResponseNotifications
import ru.syneren.youfix.api.model.ResponseOffersAddresses
import ru.syneren.youfix.api.model.ResponsePaymentCreate
import ru.syneren.youfix.api.model.ResponsePortfolio
import ru.syneren.youfix.api.model.ResponseRespond
import ru.syneren.youfix.api.model.ResponseResponds
import ru.syneren.youfix.api.model.ResponseSig
import ru.syneren.youfix.api.model.ResponseUploadListFiles
import ru.syneren.youfix.api.model.ResponseUser
import ru.syneren.youfix.api.model.Success
import ru.syneren.youfix.api.model.UsersAuth
import ru.syneren.youfix.entity.InsufficientFundsException
import stubs.backend.intAt
import stubs.backend.obj
import stubs.backend.putCategory
import stubs.backend.objOf
import stubs.backend.shortUser
import stubs.backend.strAt

/** One request family at a time, through the app's request classes and client against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class RequestFamiliesTest {
    /**
     * Passed to throwingApiErrors; with ignoreUnknownKeys, keys the models lack are skipped
     * instead of failing the decode.
     */
    private val errors = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }

    // Errors surface as the app's exceptions, as the app's response validators throw them.
    private val stub = StubClient(validator = StubClient.throwingApiErrors(errors))
    /**
     * A getter over the one StubClient, so every request object in a test shares its client and
     * backend.
     */
    private val deps get() = stub.dependencies

    @After
    fun close() = stub.close()

    private fun token(phone: String): String {
        // A fresh in-memory store per call: signIn fills it, and only the access token is
        // returned, which the requests pass as their authorization.
        val auth = object : app.user.auth.UserAuthDao {
            override var accessToken: String? = null
            override var refreshToken: String? = null
        }
        stub.signIn(phone, auth)
        return auth.accessToken!!
    }

    @Test
    fun `sign-in by a code sent to the phone, then the signed-in user's profile`() = runBlocking {
        val phone = "+525551234"
        val sig = object : SmsRequest<ResponseSig, RequestSms>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: RequestSms) = SmsRequest.SmsParams(params, "device", xDebug = null)
            override suspend fun transform(result: ResponseSig, params: RequestSms) = result
        }(RequestSms(phone)).sig
        // No real SMS goes out: the code is read from the stub's sms record for the phone, then
        // sent back together with the sig from the first step.
        val code = stub.backend.collection("sms")[phone]!!.strAt("code")!!
        val auth = object : SendSmsCodeRequest<UsersAuth, RequestSMSCode>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: RequestSMSCode) = SendSmsCodeRequest.Params(params, "device")
            override suspend fun transform(result: UsersAuth, params: RequestSMSCode) = result
        }(RequestSMSCode(phone, sig, code))
        val user = object : UserRequest<ResponseUser, String>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: String) = UserRequest.Params("device", params)
            override suspend fun transform(result: ResponseUser, params: String) = result
        }(auth.accessToken)
        assertEquals(phone, user.phone)
        // A phone signed in for the first time is expected to have an unfinished registration.
        assertEquals(false, user.registerIsFinished)
    }

    @Test
    fun `addresses are added, listed and deleted`() = runBlocking {
        val token = token("+525550002")
        val added = object : AddAddressRequest<ResponseAddress, RequestAddressAdd>() {
            override fun dependencies() = deps
            // The address is created under this token's user, whose token the list and delete
            // requests use too.
            override suspend fun buildRequestParams(params: RequestAddressAdd) = AddAddressRequest.Params(params, "device", authorization = token)
            override suspend fun transform(result: ResponseAddress, params: RequestAddressAdd) = result
        }(RequestAddressAdd(country = "MX", state = "CDMX", postcode = "06700", house = "12", latitude = 19.4, longitude = -99.1))
        val list = object : OffersAddressesRequest<ResponseOffersAddresses, Unit>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: Unit) = OffersAddressesRequest.Params("device", token)
            override suspend fun transform(result: ResponseOffersAddresses, params: Unit) = result
        }
        // Exactly one address is listed, the one just added, so the new account had none before.
        assertEquals(listOf(added.id), list(Unit).addresses.map { it.id })
        // Called only for its effect; the Success result is dropped.
        object : AddressDeleteRequest<Success, Int>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: Int) = AddressDeleteRequest.Params("device", token, params)
            override suspend fun transform(result: Success, params: Int) = result
        }(added.id)
        assertTrue(list(Unit).addresses.isEmpty())
    }

    @Test
    fun `categories, the nested catalogue and one category`() = runBlocking {
        // The catalogue is the server's own; the start command or a test puts it in.
        stub.backend.putCategory(stub.backend.shape("ResponseCategory", obj("id" to 1, "name" to "Repairs")))
        // Both entries are stored through shape with the ResponseCategory name. cid 1 on the
        // second entry puts it under the first, so the nested catalogue's first entry should hold
        // it as its first child.
        stub.backend.putCategory(stub.backend.shape("ResponseCategory", obj("id" to 2, "cid" to 1, "name" to "Plumbing")))
        val nested = object : NestedCategoriesEndpoint<ResponseCategoriesNested, Unit>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: Unit) = NestedCategoriesEndpoint.Params(cid = null, ifNoneMatch = null)
            override suspend fun transform(result: ResponseCategoriesNested, params: Unit) = result
            // Both overrides defer to the endpoint's companion configure and to a plain decode of
            // the body text with the stub's Json.
            override fun configure(builder: HttpRequestBuilder, params: NestedCategoriesEndpoint.Params, json: Json) =
                NestedCategoriesEndpoint.configure(builder, params, json)
            override suspend fun parseResponse(response: HttpResponse, params: NestedCategoriesEndpoint.Params) =
                stub.json.decodeFromString(ResponseCategoriesNested.serializer(), response.readText())
        }(Unit)
        // The first child of the first top-level category is the Plumbing entry seeded above; its
        // id is then fetched on its own.
        val child = nested.categories.first().categories.first()
        val one = object : CategoryRequest<ResponseCategory, Int>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: Int) = CategoryRequest.Params(params)
            override suspend fun transform(result: ResponseCategory, params: Int) = result
        }(child.id)
        // Matching names show that the nested list and the single-category request read the same
        // record.
        assertEquals(child.name, one.name)
    }

    @Test
    fun `an executor responds to an offer, the client sees the respond and accepts it, and is notified`() = runBlocking {
        val client = token("+525550003")
        val executor = token("+525550004")
        // The client's user record is found by phone so its id and short form can fill the offer's
        // owner fields.
        val clientUser = stub.backend.collection("users").values.first { it.strAt("phone") == "+525550003" }
        // The offer is written straight into the backend, owned by the client and in created
        // status; 900 is the offer id that both sides use.
        stub.backend.collection("offers")["900"] = obj("id" to 900, "uid" to clientUser.intAt("id"), "client" to stub.backend.shortUser(clientUser), "status" to "created", "title" to "Fix a tap")
        val respond = object : RespondAddRequest<ResponseRespond, Int>() {
            override fun dependencies() = deps
            // The executor's token answers the offer at price 300 with a comment.
            override suspend fun buildRequestParams(params: Int) = RespondAddRequest.Params(RequestRespondAdd(executorPrice = 300.0, comment = "Today"), params, "device", authorization = executor, xTimezoneName = null)
            override suspend fun transform(result: ResponseRespond, params: Int) = result
        }(900)
        val seen = object : OfferRespondsRequest<ResponseResponds, Int>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: Int) = OfferRespondsRequest.OfferRespondsParams(params, "device", authorization = client)
            override suspend fun transform(result: ResponseResponds, params: Int) = result
        }(900)
        // The client sees exactly one respond, the executor's, at 300.
        assertEquals(listOf(respond.id to 300.0), seen.responds.map { it.id to it.executorPrice })
        object : RespondAcceptRequest<Success, ResponseRespond>() {
            override fun dependencies() = deps
            // Accepting needs the respond's sig, the offer id and the respond id, and it is sent
            // with the client's token.
            override suspend fun buildRequestParams(params: ResponseRespond) = RespondAcceptRequest.Params(RequestRespondAccept(params.sig), 900, params.id, "device", authorization = client)
            override suspend fun transform(result: Success, params: ResponseRespond) = result
        }(respond)
        // The backend's record of the offer now names the respond's executor.
        assertEquals(respond.executor.id, stub.backend.collection("offers")["900"]!!.intAt("executor_id"))
        val notifications = object : NotificationsRequest<ResponseNotifications, String>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: String) = NotificationsRequest.NotificationsParams(params, xDeviceId = "device", lastId = null, limit = 10)
            override suspend fun transform(result: ResponseNotifications, params: String) = result
        }
        // Both sides are notified, and each side's notifications point only at offer 900.
        assertEquals(listOf(900), notifications(client).notifications.map { it.entityId })
        assertEquals(listOf(900), notifications(executor).notifications.map { it.entityId })
    }

    @Test
    fun `push tokens are registered for the signed-in user`() = runBlocking {
        val token = token("+525550005")
        object : PushTokenEndpoint<Success, String>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: String) = PushTokenEndpoint.Params(RequestPushToken(params, RequestPushToken.Platform.ANDROID), "device", token)
            override suspend fun transform(result: Success, params: String) = result
        }("push-1")
        // The stub keys push tokens by the token string itself.
        assertEquals("push-1", stub.backend.collection("push_tokens")["push-1"]!!.strAt("token"))
    }

    @Test
    fun `payments, a top-up stays unpaid, so buying a subscription from the balance is refused`() = runBlocking {
        val token = token("+525550006")
        val balance = object : BalancesRequest<ResponseBalancesWithSubscriptionInfo, Unit>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: Unit) = BalancesRequest.BalancesParams(token, xDeviceId = "device")
            override suspend fun transform(result: ResponseBalancesWithSubscriptionInfo, params: Unit) = result
        }
        val page = object : TopUpBankRequest<ResponsePaymentCreate, Float>() {
            override fun dependencies() = deps
            // A top-up of 500 is requested; the answer is a payment page on the stub's own url,
            // and since nothing pays it the balance stays 0.
            override suspend fun buildRequestParams(params: Float) = TopUpBankRequest.Params(RequestTopUpBank(params, "MXN", "SPEI", "a@b.c"), token, "device")
            override suspend fun transform(result: ResponsePaymentCreate, params: Float) = result
        }(500f)
        assertTrue(page.redirectUrl.startsWith(stub.backend.url))
        assertEquals(0f, balance(Unit).balance)
        // The plan comes from the stub's own plans collection; buying it from a zero balance is
        // expected to be refused with InsufficientFundsException, thrown through
        // throwingApiErrors.
        val plan = stub.backend.collection("plans").values.first().intAt("id")!!
        val refused = runCatching {
            object : BuySubscriptionBalanceRequest<Success, Int>() {
                override fun dependencies() = deps
                override suspend fun buildRequestParams(params: Int) = BuySubscriptionBalanceRequest.Params(RequestBuySubscriptionBalance(params), token)
                override suspend fun transform(result: Success, params: Int) = result
            }(plan)
        }.exceptionOrNull()
        assertTrue(refused is InsufficientFundsException)
    }

    @Test
    fun `an executor's portfolio is saved and read by another user`() = runBlocking {
        val owner = token("+525550007")
        val reader = token("+525550008")
        val saved = object : PortfolioRequest<ResponsePortfolio, RequestPortfolio>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: RequestPortfolio) = PortfolioRequest.PortfolioParams(params, "device", owner)
            override suspend fun transform(result: ResponsePortfolio, params: RequestPortfolio) = result
        }(RequestPortfolio(about = "Plumber", experience = "10 years", suspiciousAttempt = false))
        val read = object : PortfolioRequest3<ResponsePortfolio, Int>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: Int) = PortfolioRequest3.Params("device", reader, userId = params, offerId = null)
            override suspend fun transform(result: ResponsePortfolio, params: Int) = result
        }(saved.owner.id)
        assertEquals("Plumber", read.about)
    }

    @Test
    fun `photos go to the upload link the server hands out and are served back`() = runBlocking {
        val token = token("+525550009")
        val link = object : UploadPhotosUseCase<ResponseUploadListFiles, Int>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: Int) = UploadPhotosUseCase.Params(RequestFileUploadServer(params), token)
            override suspend fun transform(result: ResponseUploadListFiles, params: Int) = result
        }(1).files.single()
        val png = byteArrayOf(-119, 80, 78, 71, 1, 2, 3)
        val inspector = object : MediaInspector {
            override fun getMimeType(uri: android.net.Uri) = "image/png"
            override fun getFileSize(uri: android.net.Uri): Long? = null
            override fun getDisplayName(uri: android.net.Uri): String? = null
            // Every file is taken as image/png; detectFileInfo returns the same FileInfo whatever
            // bytes it is given.
            override fun detectFileInfo(bytes: ByteArray) = FileInfo("image/png", "png")
        }
        // Uploads go out through the plain client the app keeps for file storage (no API host or token).
        val storage = io.ktor.client.engine.okhttp.OkHttp.createClient(okhttp3.OkHttpClient.defaultTimeouts())
        val uploaded = storage.post<HttpResponse>(link.url) {
            body = MultiPartFormDataContent(formData {
                // The link's properties go into the form before the file part.
                link.properties.forEach { (k, v) -> append(k, v) }
                // The file part is named file and carries the bytes above, with its type taken
                // from the inspector.
                attachFile("file", png, inspector, listOf("offer", "1"))
            })
        }
        assertEquals(201, uploaded.status.value)
        // The upload is expected to answer 201 with a Location header, and fetching that location
        // is expected to return the same bytes.
        assertArrayEquals(png, storage.get<ByteArray>(uploaded.headers["Location"]!!))
    }

    @Test
    fun `an executor finds open offers of the searched categories, and lists the offers given to them`() = runBlocking {
        token("+525550010")
        val executor = token("+525550011")
        val users = stub.backend.collection("users").values
        // executorId is the backend's id for the second phone; it is written into the offer later.
        val executorId = users.first { it.strAt("phone") == "+525550011" }.intAt("id")
        // Offer 901 belongs to the other user, sits in category 3 with created status, and has no
        // executor yet.
        stub.backend.collection("offers")["901"] = obj("id" to 901, "uid" to users.first { it.strAt("phone") == "+525550010" }.intAt("id"), "cid" to 3, "status" to "created", "title" to "Paint a wall")
        val search = object : OffersSearchRequest<List<Int>, Int>() {
            override fun dependencies() = deps
            override suspend fun buildRequestParams(params: Int) = OffersSearchRequest.Params(RequestOffersSearch(categories = listOf(params),
                statusGroup = RequestOffersSearch.StatusGroup.OFFERSSEARCH, remoteOffer = RequestOffersSearch.RemoteOffer.ALL), "device", authorization = executor)
            // The paginated answer is reduced to offer ids, so the assertions compare plain lists.
            override suspend fun transform(result: ResponseOffersSearchPaginated, params: Int) = result.offers.map { it.id }
        }
        // A search of category 3 finds the offer, and a search of category 4 finds nothing.
        assertEquals(listOf(901) to emptyList<Int>(), search(3) to search(4))
        // The offer is given to the executor directly in the backend record.
        stub.backend.collection("offers")["901"] = stub.backend.collection("offers")["901"]!!.updated("executor_id" to executorId)
        val mine = object : OffersExecutorRequest<List<Int>, Unit>() {
            override fun dependencies() = deps
            // First page, up to 10 offers given to this executor.
            override suspend fun buildRequestParams(params: Unit) = OffersExecutorRequest.OffersExecutorParams("device", executor, limit = 10, offset = 0)
            override suspend fun transform(result: ResponseExecutorOfferFullListPaginated, params: Unit) = result.offers.map { it.id }
        }(Unit)
        // Once given, the offer is listed among the executor's own and no longer shows in the
        // category 3 search.
        assertEquals(listOf(901) to emptyList<Int>(), mine to search(3))
    }
}
