/*
 * Builds the rate and report presenters with the app's real requests against a stub backend and
 * binds them to an in-memory Form. Every side effect (error handler, app-rating refresh, router
 * and listener callbacks) is recorded as a string in one calls list, so each test checks both
 * their order and that nothing else happened. Fields initialise in declaration order: the client
 * and the executor sign in, offer 950 is seeded, then it is loaded once per test instance.
 * settle() joins the presenter's child coroutines before the assertions read the backend.
 */
package ratereview

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsFlow
import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.base.Refreshable
import app.common2.TextProvider
import app.domain.offer.OfferLoaderImpl
import app.listing.ErrorHandler
import app.network.StubClient
import app.offer.forcematch.AcceptForceMatchFewResponds
import app.offer.rate.FinishOfferRateRequest
import app.order.model.RespondStatus
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import review.InvalidField
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.ui.review.updated.rate.RateExecutorFragment
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import stubs.backend.intAt
import stubs.backend.obj
import stubs.backend.strAt

/** The client rates the executor (or reports them) at the end of a task: presenters with the app's requests against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class RateExecutorTest {
    private val errors = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    /**
     * API errors come back as thrown exceptions, read with a Json that ignores unknown keys.
     */
    private val stub = StubClient(validator = StubClient.throwingApiErrors(errors))
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device" }
    private val calls = mutableListOf<String>()
    /**
     * Any error that reaches the handler shows up as "error" in calls, so the exact-list
     * assertions fail on it. Unconfined starts presenter coroutines on the calling thread.
     */
    private val deps = BasePresenter.Dependencies(object : ErrorHandler { override fun handle(error: Throwable, showError: Boolean) { calls += "error" } },
        stub.loggers, Dispatchers.Unconfined, AppCoroutineScope(stub.loggers))
    private val analytics = object : EventConsumer { override fun track(event: AnalyticsEvent) {} }
    /**
     * Replaces the app-rating refresh and logs "app rating", which is expected first after a
     * rating is sent.
     */
    private val appRating = object : Refreshable { override suspend fun refresh() { calls += "app rating" } }
    /**
     * The client signs in with auth, which the requests below use. The executor signs in with a
     * throwaway holder, so auth keeps the client's tokens.
     */
    private val client = stub.signIn("+525550140", auth)
    private val executor = OfferActor(stub.signIn("+525550141", object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }), "Ana", "Ruiz", status = UserStatus.NEW)

    init {
        // Runs after client and executor exist and before offer below loads 950, because
        // initializers run in declaration order.
        stub.backend.collection("offers")["950"] = obj("id" to 950, "uid" to client, "cid" to 3, "status" to "running", "title" to "Fix a tap", "executor_id" to executor.id)
    }

    /**
     * Loaded once, blocking, while the test instance is built.
     */
    private val offer = runBlocking { OfferLoaderImpl(stub.dependencies, device, auth).load(950) }

    @After
    fun close() = stub.close()

    /**
     * Joins each child job of the presenter's scope, so coroutines launched by onSendClicked or
     * onReportClick finish before the asserts.
     */
    private fun CoroutineScope.settle() = coroutineContext.job.let { job -> runBlocking { job.children.forEach { it.join() } } }

    /** What the screen shows of the form. */
    private class Form : RateExecutorView, RateFormState {
        override var rating: Int? = null
        override var comment: String? = null
        override var invalidFields: Set<InvalidField> = emptySet()
        override var isLoadingShowed = false
    }

    /**
     * Each presenter gets a fresh Form; its router logs "rated id" and its listener logs "sent
     * role".
     */
    private fun ratePresenter() = RateExecutorPresenter(deps, analytics, RateExecutorFragment.Params(offer, executor, AnalyticsFlow.TASK_COMPLETION, false),
        appRating, FinishOfferRateRequest(stub.dependencies, device, auth)).apply {
        router = object : RateResultView { override fun showRated(offerId: Int) { calls += "rated $offerId" } }
        bind(Form(), object : ReviewSentListener { override fun onReviewSent(role: UserRole) { calls += "sent $role" } })
    }

    @Test
    fun `the client's rating reaches the executor and the rated offer opens`() {
        val presenter = ratePresenter()
        presenter.onRatingChanged(5)
        presenter.onCommentChanged("  Quick and tidy ")
        presenter.onSendClicked()
        presenter.settle()
        // Expected order: refresh the app rating, notify the listener as CLIENT, then open the
        // rated offer.
        assertEquals(listOf("app rating", "sent CLIENT", "rated 950"), calls)
        val rating = stub.backend.collection("ratings").values.single()
        assertEquals(listOf(5, executor.id), listOf(rating.intAt("value"), rating.intAt("target_uid")))
        // The comment is stored without the spaces around it.
        assertEquals("Quick and tidy", rating.strAt("comment"))
    }

    @Test
    fun `a missing rating or a comment over 500 characters is marked and nothing is sent`() {
        val presenter = ratePresenter()
        // With no rating set, only RATING is marked.
        presenter.onSendClicked()
        assertEquals(setOf(InvalidField.RATING), presenter.state.invalidFields)
        presenter.onRatingChanged(2)
        // 501 characters is one over the limit. RATING is no longer marked because a rating has
        // been chosen.
        presenter.onCommentChanged("x".repeat(501))
        presenter.onSendClicked()
        assertEquals(setOf(InvalidField.COMMENT), presenter.state.invalidFields)
        presenter.settle()
        assertEquals(0, stub.backend.collection("ratings").size)
        // Neither refusal reached the error handler, the listener or the router.
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun `reporting the executor declines their respond and goes back to the offer`() {
        // A respond by the executor on offer 950 with status pre_match, stored under the key
        // "950:77".
        stub.backend.collection("responds")["950:77"] = obj("id" to 77, "offer_id" to 950, "executor_id" to executor.id, "status" to "pre_match", "match_requested" to true)
        val respond = Respond(77, status = RespondStatus.PRE_MATCH, sig = "s77", contractor = executor)
        val presenter = RateOrReportExecutorPresenter(deps, analytics,
            RateOrReportExecutorFragment.Params(offer, respond, RateOrReportExecutorFragment.Params.AfterRateDestination.OFFER, AnalyticsFlow.TASK_COMPLETION, true),
            appRating, FinishOfferRateRequest(stub.dependencies, device, auth), AcceptForceMatchFewResponds(stub.dependencies, auth, device)).apply {
            // Only openOffer is expected, matching the OFFER destination in the Params.
            router = object : RateOrReportNavigator {
                override fun openOffer(offerId: Int) { calls += "offer $offerId" }
                override fun openDashboard() { calls += "dashboard" }
            }
            bind(Form(), RateSentListener { calls += "sent $it" })
        }
        // Reporting sends no rating and fires no listener; it cancels the respond and routes back
        // to the offer.
        presenter.onReportClick()
        presenter.settle()
        assertEquals(listOf("offer 950"), calls)
        assertEquals("cancel", stub.backend.collection("responds")["950:77"]!!.strAt("status"))
        assertEquals(0, stub.backend.collection("ratings").size)
    }
}
