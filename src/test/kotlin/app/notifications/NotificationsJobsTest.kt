/*
 * Tests the notification use cases over real HTTP against the stub backend in StubClient, plus a
 * few pieces they rely on: DI analytics routing, dynamic-link parsing and the push channel table.
 * Each test gets a fresh StubClient, and close in @After tears it down. One in-memory UserAuthDao
 * starts empty, so code that needs a signed-in user sees none until stub.signIn writes that user's
 * tokens into it. In-memory stores stand in for persistence, so the tests can check the stored
 * token, the sent flag and the notified flag directly. Suspend use cases run inside runBlocking.
 */
package app.notifications

import app.analytics.ChoiceRoleClickEvent
import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.analytics.sendAll
import app.base.AppCoroutineScope
import app.base.PageLoadType
import app.base.PagedResult
import app.common2.Either
import app.common2.Notification2
import app.common2.Logger2
import app.common2.TextProvider
import app.di.notificationsAnalyticsModule
import app.logout.LogoutEventSource
import app.network.StubClient
import app.screens.await
import app.user.auth.UserAuthDao
import app.user.startscreen.ParseDynamicLinkScreen
import app.user.startscreen.StartScreen
import app.userdevice.ConfirmPhoneUseCase
import dynamiclink.DynamicLinkResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import notification.GetAndSendPushTokenUseCase
import notification.PushTokenStore
import notifications2.AppChannel
import app.order.model.NotificationType
import notification.SendPushTokenRequest
import notification.UpdateAndSendPushTokenUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.entity.enums.UserRole
import stubs.analytics.AnalyticsServiceStandIn
import stubs.backend.dashboard
import stubs.backend.notify
import stubs.backend.obj

@RunWith(RobolectricTestRunner::class)
class NotificationsJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test starts a new stub backend on its own
     * port.
     */
    private val stub = StubClient()
    private val loggers: Logger2.LoggerFactory = stub.loggers
    /**
     * The fixed device id that each use case taking a TextProvider sends with its requests.
     */
    private val udid = object : TextProvider { override val text = "device-1" }
    /**
     * Both tokens are null until stub.signIn fills them, so a test that never signs in acts as a
     * signed-out user.
     */
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }

    @After
    fun close() = stub.close()

    @Test
    fun `notification history pages through the user's notifications, newest first`() = runBlocking {
        val uid = stub.signIn("+525550101", auth)
        // The second user is signed in with a throwaway auth object, so the shared auth keeps the
        // first user's tokens.
        val other = stub.signIn("+525550102", object : UserAuthDao { override var accessToken: String? = null; override var refreshToken: String? = null })
        // Notifications are added in the order one, two, three, so "three" is the newest and
        // should come first.
        listOf("one", "two", "three").forEach { stub.backend.notify(uid, it, "body $it", 7) }
        // This one belongs to the other user and must not appear in the first user's history.
        stub.backend.notify(other, "not mine", "", 7)
        // The pages hold two items each (create(2)), so three notifications need two loads.
        val pager = PageThroughNotificationsImpl.PageThroughNotificationsFactoryImpl(
            GetNotificationsUseCaseImpl(stub.dependencies, auth, udid)
        ).create(2)
        pager.invoke(PageLoadType.INITIAL_PAGE)
        // A successful load is an Either.Left. A failed load (Right with a Throwable) would make
        // this cast throw.
        val first = (pager.results.first() as Either.Left<PagedResult<Notification2>, Throwable>).value
        assertEquals(listOf("three", "two"), first.items.map { it.title })
        assertEquals(false, first.items[0].wasRead)
        // The next page is appended to the results already loaded, so the second read holds all
        // three items.
        pager.invoke(PageLoadType.NEXT_PAGE)
        val all = (pager.results.first() as Either.Left<PagedResult<Notification2>, Throwable>).value
        // The second load brings back only the one remaining item, and the result type turns into
        // LastPage.
        assertEquals(PagedResult.LastPage::class, all::class)
        assertEquals(listOf("three", "two", "one"), all.items.map { it.title })
    }

    @Test
    fun `urgent notifications are counted, and solving one counts it off`() = runBlocking {
        val uid = stub.signIn("+525550103", auth)
        val offer = obj("id" to 41, "uid" to uid, "title" to "Fix the sink", "description" to "Leaks")
        stub.backend.collection("offers")["41"] = offer
        stub.backend.dashboard(uid, "offer_finish", "for_client", offer)
        stub.backend.dashboard(uid, "confirm_email", "for_client", offer)
        // The startup loader returns an empty list with a count of 0. Any count the source reports
        // must therefore come from update below.
        val source = UrgentNotificationsInfoSource(
            AppCoroutineScope(loggers), Dispatchers.Unconfined,
            object : GetUrgentNotificationsUseCase {
                override suspend fun load(params: GetUrgentNotificationsUseCase.GetUrgentNotificationsParams) =
                    GetUrgentNotificationsUseCase.GetUrgentNotificationsResult(emptyList(), 0)
            },
            loggers, InMemoryNotified(), LogoutEventSource(loggers),
        )
        // update asks the stub backend for the count and pushes it into source.info.
        val update = UpdateUrgentNotificationsCountUseCase2(GetNotificationsCountUseCaseImpl(stub.dependencies, udid, auth), source)
        update.load(Unit)
        // The two dashboard entries give a count of 2.
        assertEquals(2, source.info.first()!!.totalCount)
        // The dashboard entries are stored in the backend's "requests" collection; the first key
        // is the one to solve.
        val solvedId = stub.backend.collection("requests").keys.first().toInt()
        // Marking one as solved calls the backend and then reruns update, so the count drops from
        // 2 to 1.
        MarkUrgentNotificationAsSolvedUseCaseImpl(MarkUrgentNotificationAsSolvedRemoteUseCase(stub.dependencies, udid, auth), update)
            .load(MarkUrgentNotificationAsSolvedUseCase.MarkUrgentNotificationAsSolvedParams(solvedId))
        assertEquals(1, source.info.first()!!.totalCount)
    }

    @Test
    fun `a new push token is kept and sent for a signed-in user only`() = runBlocking {
        val store = InMemoryTokens()
        val useCase = UpdateAndSendPushTokenUseCase(auth, store, SendPushTokenRequest(stub.dependencies, udid, auth), NoDeviceInfo)
        // auth has no tokens yet, so this token is neither kept nor sent.
        useCase.load(UpdateAndSendPushTokenUseCase.Params("token-0"))
        assertNull(store.stored)
        val uid = stub.signIn("+525550104", auth)
        useCase.load(UpdateAndSendPushTokenUseCase.Params("token-1"))
        assertEquals("token-1", store.stored)
        assertEquals(true, store.wasSent)
        // The backend keys push tokens by the token string and records the signed-in user's id as
        // "uid".
        assertEquals(uid, stub.backend.collection("push_tokens")["token-1"]!!["uid"].toString().toInt())
    }

    @Test
    fun `analytics events reach the analytics services through the event hub`() {
        // notificationsAnalyticsModule supplies the event hub and the analytics services. The test
        // binds only the loggers and the coroutine scope the hub needs.
        val di = DI {
            import(notificationsAnalyticsModule)
            bindSingleton { loggers }
            bindSingleton { AppCoroutineScope(instance()) }
        }
        // One screen-open event and one click event. The hub renames them, for example
        // UserRole.CONTRACTOR becomes role "executor".
        di.direct.instance<EventConsumer>().sendAll(ScreenName.NOTIFICATIONS_HISTORY_SCREEN, ChoiceRoleClickEvent(UserRole.CONTRACTOR))
        val sink = di.direct.instance<AnalyticsServiceStandIn>()
        // Events are delivered asynchronously on the app scope, so the test polls until both have
        // arrived.
        await { sink.events.takeIf { it.size >= 2 } }
        assertEquals(
            // the hub may hand the two events on in either order
            setOf("open_screen" to mapOf("screen_name" to "notifications_history_screen"), "clk_choice_role" to mapOf("role" to "executor")),
            sink.events.toSet(),
        )
    }

    @Test
    fun `a dynamic link opens the screen it names, and an unknown one the task search`() {
        val parse = ParseDynamicLinkScreen(DynamicLinkResolver(loggers), loggers)
        fun screenOf(link: String): StartScreen {
            // parseLink is a suspend call, run on the IO dispatcher. await polls until it
            // completes, then runBlocking only collects the finished result.
            val result = GlobalScope.async(Dispatchers.IO) { parse.parseLink(link) }
            await { result.takeIf { it.isCompleted } }
            return runBlocking { result.await() }
        }
        // A link whose encoded target path names the client's current tasks opens CLIENT_TASKS. A
        // short link that resolves to nothing known falls back to OFFER_SEARCH.
        assertEquals(StartScreen.CLIENT_TASKS, screenOf("https://youfix.page.link/?link=https%3A%2F%2Fyoufix.mx%2Fopen%2Fx%2Fcurrent_tasks_client"))
        assertEquals(StartScreen.OFFER_SEARCH, screenOf("https://youfix.page.link/abc"))
    }

    @Test
    fun `a push token already sent is not sent again, and one the server refused is sent on the next start`() = runBlocking {
        stub.signIn("+525550105", auth)
        val store = InMemoryTokens()
        val useCase = GetAndSendPushTokenUseCase(auth, store, SendPushTokenRequest(stub.dependencies, udid, auth))
        var down = true
        // While `down` is true, every request to the token endpoint gets a 500. Returning null
        // lets all other requests reach the stub normally.
        stub.backend.before { if (down && it.path == "/mailing/push/token") stub.backend.error(500, "down") else null }
        // The first send fails and may throw; the test only cares what the store holds afterwards.
        runCatching { useCase.load(Unit) }
        // The token is saved even though sending failed, and the sent flag stays false.
        val token = store.stored!!
        assertEquals(false, store.wasSent)
        down = false
        useCase.load(Unit)
        assertEquals(true, store.wasSent)
        // The backend's record is wiped. With the sent flag already true, the next load must not
        // send the token again, so the collection stays empty.
        stub.backend.collection("push_tokens").clear()
        useCase.load(Unit)
        assertEquals(setOf<String>(), stub.backend.collection("push_tokens").keys)
        assertEquals(token, store.stored)
    }

    @Test
    fun `a failed urgent notifications load is told as no info, and push types go to their channels`() = runBlocking {
        val source = UrgentNotificationsInfoSource(
            AppCoroutineScope(loggers), Dispatchers.Unconfined,
            object : GetUrgentNotificationsUseCase {
                // The startup load fails with an exception here.
                override suspend fun load(params: GetUrgentNotificationsUseCase.GetUrgentNotificationsParams) = error("server error")
            },
            loggers, InMemoryNotified(), LogoutEventSource(loggers),
        )
        // Dispatchers.Unconfined runs the startup load right away. The failure is therefore
        // reflected in info (as null) before the next line reads it.
        source.launchStartUp()
        assertNull(source.info.first())
        // Notification types map to channels; an unknown type goes to AppChannel.ALL.
        assertEquals(AppChannel.MATCH, AppChannel.channelFor(NotificationType.RESPOND_ACCEPTED))
        assertEquals(AppChannel.OFFER_FINISHING, AppChannel.channelFor(NotificationType.EXECUTOR_FINISHED_WORK))
        assertEquals(AppChannel.ALL, AppChannel.channelFor(NotificationType.UNKNOWN))
    }

    /**
     * Starts out not notified and remembers only the last value set.
     */
    private class InMemoryNotified : UserNotifiedDao {
        private var notified = false
        override fun isUserNotified() = notified
        override fun setUserNotified(isNotified: Boolean) { notified = isNotified }
    }

    /**
     * Both fields are public so the tests can read what the use cases stored. Both start empty: no
     * token, not sent.
     */
    private class InMemoryTokens : PushTokenStore {
        var stored: String? = null
        var wasSent = false
        override fun isSent() = wasSent
        override fun setSent(sent: Boolean) { wasSent = sent }
        override fun getToken() = stored
        override fun saveToken(token: String) { stored = token }
    }

    /**
     * A ConfirmPhoneUseCase that does nothing, passed as the use case's fourth argument.
     */
    private object NoDeviceInfo : ConfirmPhoneUseCase {
        override suspend fun load(params: Unit) = Unit
    }
}
