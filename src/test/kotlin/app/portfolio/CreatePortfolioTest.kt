/*
 * Runs CreatePortfolioPresenter, bound to a view of plain fields and to routers that only record,
 * against the stub backend. Every router callback and the error handler append a label to calls,
 * and the tests assert on that exact sequence. Each test signs in, calls onPause and settles
 * before editing the form. Dispatchers.Unconfined starts presenter work on the calling thread, and
 * settle joins the jobs still running so their requests finish before the assertions.
 */
package app.portfolio

import app.analytics.AnalyticsEvent
import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.base.ConnectionState
import app.base.loadWithoutParams
import app.common2.TextProvider
import app.listing.ErrorHandler
import app.network.StubClient
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import portfolio.CreatePortfolioRequest
import portfolio.PortfolioWithOwnerRequest
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter
import ru.syneren.youfix.ui.user.portfolio.CreatePortfolioView

/** The portfolio form: its presenter with the app's portfolio requests against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class CreatePortfolioTest {
    /**
     * Lenient Json for throwingApiErrors, so refused requests reach the presenter as errors and
     * are recorded as "error".
     */
    private val errors = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    private val stub = StubClient(validator = StubClient.throwingApiErrors(errors))
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device" }
    /**
     * Ordered record of callbacks. Assertions compare the whole list, so an unexpected extra call
     * such as "error" or "finish" fails a test.
     */
    private val calls = mutableListOf<String>()
    /**
     * Kept in a field so the first test can read the saved portfolio back through the same request
     * the presenter uses.
     */
    private val ownPortfolio = PortfolioWithOwnerRequest(stub.dependencies, auth, device)
    private val presenter = CreatePortfolioPresenter(
        BasePresenter.Dependencies(object : ErrorHandler { override fun handle(error: Throwable, showError: Boolean) { calls += "error" } },
            stub.loggers, Dispatchers.Unconfined, AppCoroutineScope(stub.loggers)),
        object : EventConsumer { override fun track(event: AnalyticsEvent) {} },
        ownPortfolio, CreatePortfolioRequest(stub.dependencies, auth, device),
        PortfolioBlockResultHolder(), LanguagesListType(), CreatePortfolioPresenter.Config(300, 300, 5),
    ).apply {
        router = object : PortfolioScreenRouter {
            override fun showAbout(params: AboutExecutorPresenter.Params) {}
            override fun showBlockEditor(portfolioBlock: PortfolioBlock) {}
            override fun finishScreen() { calls += "finish" }
        }
        bind(object : CreatePortfolioView {
            // The form starts with every field empty.
            override var portfolioState = CreatePortfolioView.PortfolioState(PortfolioFormData(null, null, false, null, emptyList(), emptyList()), 5)
            override var errorFields: Map<PortfolioSection, ValidationError2?> = emptyMap()
            override var isActionButtonEnabled = false
            override var isLoadingShowed = false
        }, object : PortfolioFlowRouter {
            override fun scrollToSection(section: PortfolioSection) { calls += "scroll $section" }
            override fun showSuccessNotification() { calls += "saved" }
        })
    }

    @After
    fun close() = stub.close()

    /**
     * Joins only the children of the presenter's job that exist at call time. Work started by a
     * later action is not awaited, so settle is called again after each action that sends a
     * request.
     */
    private fun settle() = runBlocking { presenter.coroutineContext.job.children.forEach { it.join() } }

    @Test
    fun `a portfolio is written, saved and read back from the server`() {
        stub.signIn("+525550111", auth)
        presenter.onPause()
        settle()
        presenter.onDescriptionChanged("Plumbing and tiling")
        presenter.onTitleChanged("Ten years")
        presenter.onSaveClick()
        settle()
        // Only "saved" is recorded: no error, no scroll to a section and no finish.
        assertEquals(listOf("saved"), calls)
        // Reads the portfolio from the backend, not from the presenter, to show the save reached
        // the server.
        val saved = runBlocking { ownPortfolio.loadWithoutParams() }.portfolio
        assertEquals("Plumbing and tiling" to "Ten years", saved.about to saved.experience)
    }

    @Test
    fun `a phone number in the about text is refused and nothing is sent`() {
        stub.signIn("+525550112", auth)
        presenter.onPause()
        settle()
        presenter.onDescriptionChanged("Call me at +52 55 5555 0199")
        presenter.onSaveClick()
        settle()
        // The only callback is the scroll to ABOUT, and no "saved" appears. The refusal itself is
        // kept in the presenter's errorFields.
        assertEquals(listOf("scroll ABOUT"), calls)
        assertEquals(ValidationError2.CONTAINS_PHONE_NUMBER, presenter.getState().errorFields[PortfolioSection.ABOUT])
    }

    @Test
    fun `a contractor without a portfolio yet taps its preview and the form stays`() {
        stub.signIn("+525550113", auth)
        presenter.onPause()
        settle()
        // With no portfolio saved yet, openAboutScreen calls neither router, so calls stays empty.
        presenter.openAboutScreen()
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun `a portfolio load that fails offline hides the loading, and a save goes through once online`() {
        stub.signIn("+525550114", auth)
        // The connection is cut before onPause, so the first load fails and the error handler
        // records "error".
        stub.connectionState.value = ConnectionState.NO_CONNECTION
        presenter.onPause()
        settle()
        // After the failed load the loading indicator is cleared in the presenter's state.
        assertEquals(false, presenter.getState().isLoadingShowed)
        stub.connectionState.value = ConnectionState.ESTABLISHED
        presenter.onDescriptionChanged("Plumbing and tiling")
        presenter.onSaveClick()
        settle()
        // The "error" from the offline load comes first, followed by "saved" from the save made
        // after the connection is ESTABLISHED again.
        assertEquals(listOf("error", "saved"), calls)
    }
}
