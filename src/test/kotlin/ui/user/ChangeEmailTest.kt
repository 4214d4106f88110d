/*
 * Drives ChangeEmailPresenter through the app's e-mail change and user reload against StubClient's
 * backend. The auth store, user store, error handler, router and view are in-memory objects. Each
 * outcome the presenter reports is appended to calls, so a test reads which of saved, back or
 * error happened, and in what order. Dispatchers.Unconfined and the join in settle let a test
 * assert as soon as save returns.
 */
package ui.user

import app.analytics.AnalyticsEvent
import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.common2.TextProvider
import app.domain.user.ChangeEmailRequest
import app.domain.user.ChangeEmailUseCase
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.UserRemoteFetcher
import app.listing.ErrorHandler
import app.network.StubClient
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.entity.model.User
import stubs.backend.strAt

/** The profile's change-e-mail screen: its presenter with the app's e-mail request against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ChangeEmailTest {
    /**
     * ignoreUnknownKeys lets the validator read error bodies that carry fields it does not model.
     */
    private val errors = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    private val stub = StubClient(validator = StubClient.throwingApiErrors(errors))
    /**
     * stub.signIn receives this object, and both the e-mail request and the user fetcher are built
     * with it, so they share one token pair.
     */
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device" }
    /**
     * Backed by a StateFlow, so user and userFlow always agree. The first test reads the reloaded
     * user back from here.
     */
    private val users = object : UserStore {
        private val flow = MutableStateFlow<User?>(null)
        override var user: User?
            get() = flow.value
            set(value) { flow.value = value }
        override fun userFlow() = flow
    }
    private val calls = mutableListOf<String>()
    private val presenter = ChangeEmailPresenter(
        BasePresenter.Dependencies(object : ErrorHandler { override fun handle(error: Throwable, showError: Boolean) { calls += "error" } },
            stub.loggers, Dispatchers.Unconfined, AppCoroutineScope(stub.loggers)),
        ChangeEmailUseCase(ChangeEmailRequest(stub.dependencies, device, auth),
            GetUserAndUpdateCacheUseCase(UserRemoteFetcher(stub.dependencies, device, auth), users, stub.loggers)),
        object : EventConsumer { override fun track(event: AnalyticsEvent) {} },
    ).apply {
        // The router and the bound view both record into calls, so their order is visible to the
        // asserts.
        router = object : EmailSaveTarget { override fun onEmailSaved() { calls += "saved" } }
        bind(object : Switchable { override var isButtonEnabled = false }, object : Navigator { override fun goBack() { calls += "back" } })
    }

    @After
    fun close() = stub.close()

    /**
     * Joins every child job the presenter has started. If Unconfined has already finished them,
     * join returns at once.
     */
    private fun settle() = runBlocking { presenter.coroutineContext.job.children.forEach { it.join() } }

    private fun save(email: String) {
        presenter.onEmailChanged(email)
        presenter.onSaveClick()
        settle()
    }

    @Test
    fun `a new e-mail is sent for confirmation and the user is reloaded`() {
        // The returned id is the key of the signed-in user in the backend's users collection.
        val id = stub.signIn("+525550121", auth)
        save("new@example.com")
        assertEquals(listOf("saved"), calls)
        assertEquals("new@example.com", stub.backend.collection("users")["$id"]?.strAt("new_email"))
        assertEquals(id, users.user?.id)
    }

    @Test
    fun `an e-mail another user holds is refused and the screen stays`() {
        val other = stub.signIn("+525550122", auth)
        // The stored object is read-only, so a new JsonObject is built with the first user's
        // e-mail replaced.
        stub.backend.collection("users")["$other"] = stub.backend.collection("users")["$other"]!!.let {
            kotlinx.serialization.json.JsonObject(it + ("email" to kotlinx.serialization.json.JsonPrimitive("taken@example.com")))
        }
        // Signing in a second phone through the same auth object makes the save run as a user who
        // does not hold the address.
        stub.signIn("+525550123", auth)
        save("taken@example.com")
        // Only the error is recorded: neither saved nor back, so the screen stays.
        assertEquals(listOf("error"), calls)
    }
}
