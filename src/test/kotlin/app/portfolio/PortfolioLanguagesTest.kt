/*
 * Drives ChoosePortfolioLanguagesPresenter with the app's load, sync and add-language requests
 * against the stub backend. The bound view is a set of plain fields the presenter writes into,
 * read back through presenter.view. The router and listener append labels to calls. chosen is the
 * LanguagesListType the presenter hands its result to on save. Each action is followed by settle
 * so pending requests finish before assertions.
 */
package app.portfolio

import app.analytics.AnalyticsEvent
import app.analytics.EventConsumer
import app.base.AppCoroutineScope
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import portfolio.AddLanguageRequest
import portfolio.AddLanguagesRequest
import portfolio.LoadLanguagesRequest
import portfolio.PortfolioLanguagesSyncer
import ru.syneren.youfix.ui.user.portfolio.ChoosePortfolioLanguagesView
import stubs.backend.listAt

/** The portfolio's languages screen: its presenter with the app's language requests against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class PortfolioLanguagesTest {
    private val errors = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    /**
     * Lenient Json for throwingApiErrors, so a refused request reaches the presenter as an error.
     */
    private val stub = StubClient(validator = StubClient.throwingApiErrors(errors))
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device" }
    /**
     * Shared with the presenter; the first test reads the saved languages from it with take().
     */
    private val chosen = LanguagesListType()
    /**
     * Ordered record of router and listener calls, compared as a whole.
     */
    private val calls = mutableListOf<String>()
    private val presenter = ChoosePortfolioLanguagesPresenter(
        BasePresenter.Dependencies(object : ErrorHandler { override fun handle(error: Throwable, showError: Boolean) { calls += "error" } },
            stub.loggers, Dispatchers.Unconfined, AppCoroutineScope(stub.loggers)),
        LoadLanguagesRequest(stub.dependencies, device, auth), PortfolioLanguagesSyncer(stub.dependencies, device, auth),
        AddLanguageRequest(stub.dependencies, device, auth), AddLanguagesRequest(stub.dependencies, device, auth),
        chosen, object : EventConsumer { override fun track(event: AnalyticsEvent) {} },
    ).apply {
        router = object : Dismissable { override fun dismiss() { calls += "dismiss" } }
        // The screen's side: plain fields the presenter's state is mirrored into.
        bind(object : ChoosePortfolioLanguagesView {
            override var langState: LanguagesState = LanguagesState.Loading
            override var isSaveEnabled = false
            override var isLoadingShowed = false
            override var newLangName: String? = null
            override var isAddNewLangEnabled = false
        }, object : PortfolioListener {
            override fun onRetry() { calls += "retry" }
            override fun onDismiss() { calls += "added" }
        })
    }

    @After
    fun close() = stub.close()

    /**
     * Joins only the jobs running at call time under the presenter, so it is repeated after every
     * action.
     */
    private fun settle() = runBlocking { presenter.coroutineContext.job.children.forEach { it.join() } }
    /**
     * The cast fails the test if the view still holds Loading or any other state.
     */
    private fun loaded() = (presenter.view.langState as LanguagesState.Loaded).languages

    @Test
    fun `a new language is added chosen, saved to the portfolio, and deleted again`() {
        // signIn returns the user id, which keys the backend's portfolioLanguages record checked
        // below.
        val uid = stub.signIn("+525550101", auth)
        presenter.onPause()
        settle()
        // A freshly signed-in user starts with no languages.
        assertEquals(emptyList<Any>(), loaded())

        presenter.onNewLangNameChanged("Spanish")
        presenter.onAddNewLanguageClick()
        settle()
        assertEquals(listOf("Spanish"), loaded().map { it.name })
        // Adding a language calls the listener's onDismiss, recorded as "added", and nothing else.
        assertEquals(listOf("added"), calls)
        assertTrue(presenter.view.isSaveEnabled)

        presenter.onSaveClick()
        settle()
        assertEquals(listOf("added", "dismiss"), calls)
        // !! fails the test if the presenter handed nothing to chosen on save.
        assertEquals(listOf("Spanish"), chosen.take()!!.map { it.name })
        // The stored "names" list prints as a JSON array of the saved names.
        assertEquals("[\"Spanish\"]", stub.backend.collection("portfolioLanguages")["$uid"]!!.listAt("names").toString())

        // Deleting position 0 of the loaded list removes the language from the screen and from the
        // backend's languages collection.
        presenter.onDeleteLangClick(0)
        settle()
        assertTrue(loaded().isEmpty())
        assertTrue(stub.backend.collection("languages").isEmpty())
    }

    @Test
    fun `a name holding a phone number is refused without asking the server`() {
        stub.signIn("+525550102", auth)
        presenter.onPause()
        settle()
        presenter.onNewLangNameChanged("call 55 1234 5678")
        presenter.onAddNewLanguageClick()
        settle()
        // The only callback is onRetry, recorded as "retry", and the empty languages collection
        // shows no add request reached the server.
        assertEquals(listOf("retry"), calls)
        assertTrue(stub.backend.collection("languages").isEmpty())
    }
}
