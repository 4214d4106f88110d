/*
 * Feeds the app's Firebase messaging service, under Robolectric, the intents the push service
 * would send, with a signed-in session from SignedInStart. The tests then check the
 * NotificationManager shadow: which notifications show, their channels and actions, the urgent
 * badge in the menu, and the token sent to the stub backend. deliver creates the service, reports
 * the network as available, then starts the command; push wraps a type, title, body and data into
 * a receive intent. A notification's action button is run by building
 * PushActionsHandlerIntentService with the intent saved in that button's PendingIntent.
 */
package app.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioAttributes
import android.net.ConnectivityManager
import app.base.ConnectionStateHolder
import androidx.core.os.bundleOf
import app.screens.SignedInStart
import app.screens.await
import app.screens.UserMenuFragment
import com.google.firebase.messaging.FirebaseMessagingService
import mx.youfix.client.R
import notifications2.AppChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.notifications.PushActionsHandlerIntentService
import ru.syneren.youfix.ui.notifications.YoufixFirebaseMessagingService
import ru.syneren.youfix.ui.offer.card.OfferFragment
import stubs.backend.dashboard
import stubs.backend.obj

/** Pushes as the messaging service gets them (from the push stand-in) while the app runs, and their actions. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val start = SignedInStart()
    /**
     * Both are getters, so every read goes through the current application's system service.
     */
    private val manager get() = start.app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    @After
    fun stop() = start.close()

    /** What the push service hands the app's messaging service: a push, or a new token. */
    private fun deliver(intent: Intent) {
        val service = Robolectric.buildService(YoufixFirebaseMessagingService::class.java, intent).create()
        // The device is online: Android reports its network to the callbacks that the service's graph registers.
        service.get().direct.instance<ConnectionStateHolder>()
        val connectivity = start.app.getSystemService(ConnectivityManager::class.java)
        // Each callback registered so far is told the active network is available, so the
        // service's connection state reads online before the intent arrives.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        // Delivers the intent to the service's onStartCommand.
        service.startCommand(0, 1)
    }

    /**
     * click_action holds the push type, and data is a JSON string, possibly malformed or null. The
     * title is built from the type, which is what the tests compare against.
     */
    private fun push(type: String, data: String?) = deliver(
        Intent(FirebaseMessagingService.ACTION_RECEIVE)
            .putExtras(bundleOf("click_action" to type, "title" to "Title $type", "body" to "Body", "data" to data))
    )

    /**
     * Reads the title the notification was built with from its extras.
     */
    private fun Notification.title() = extras.getString(Notification.EXTRA_TITLE)

    @Test
    fun `a push received shows its notification and the urgent count on the open menu`() {
        val uid = start.signIn()
        val activity = start.launch()
        val menu = await { activity.supportFragmentManager.findFragmentById(R.id.mainContainer) as? UserMenuFragment }
        val badge = menu.viewBinding.menuBinding.urgentNotificationsText
        // Relative drawables come in the order start, top, end, bottom, so index 2 is the end
        // badge. It is empty before any urgent item exists.
        assertNull(badge.compoundDrawablesRelative[2])
        val offer = obj("id" to 41, "uid" to uid, "title" to "Fix the sink", "description" to "Leaks")
        start.stub.backend.collection("offers")["41"] = offer
        start.stub.backend.dashboard(uid, "offer_finish", "for_client", offer)
        // The dashboard entry is stored before the push, so any count the app loads after the push
        // already includes it.
        push("respond_accepted", """{"offer_id": 41}""")
        assertEquals("Title respond_accepted", await { notifications.allNotifications.singleOrNull() }.title())
        await { badge.compoundDrawablesRelative[2] }
    }

    @Test
    fun `accepting a wake-up call from its notification dismisses it and opens the offer`() {
        start.signIn()
        push("wake_up", """{"offer_id": 43, "offer_title": "Paint a wall", "description": "Blue", "price": 300}""")
        val call = await { notifications.allNotifications.singleOrNull() }
        val accept = call.actions.single { it.title == start.app.getString(R.string.wake_up_call_notification_accept_btn) }
        // The shadow of the action's PendingIntent gives back its saved intent. handleIntent runs
        // the accept handler synchronously.
        Robolectric.buildIntentService(PushActionsHandlerIntentService::class.java, shadowOf(accept.actionIntent).savedIntent)
            .create().handleIntent()
        assertEquals(0, notifications.size())
        // The accept handler started an activity; launching that intent should open the card of
        // offer 43.
        val activity = start.launch(shadowOf(start.app).nextStartedActivity)
        val card = await { activity.supportFragmentManager.findFragmentById(R.id.mainContainer) as? OfferFragment }
        assertEquals(OfferId.Global(43), card.loadArgs()!!.offerId)
    }

    @Test
    fun `a push with broken data still shows, a wake-up call without its offer shows nothing, declining one only dismisses it`() {
        push("respond_accepted", "{broken")
        // The data is not valid JSON, yet the push still shows on the ALL channel.
        val shown = await { notifications.allNotifications.singleOrNull() }
        assertEquals(listOf("Title respond_accepted", AppChannel.ALL.channelId), listOf(shown.title(), shown.channelId))
        manager.cancelAll()
        push("wake_up", """{"offer_title": "Paint a wall", "description": "Blue"}""")
        push("wake_up", """{"offer_id": 44, "offer_title": "Paint a wall", "description": "Blue"}""")
        // Of the two wake-up calls, the first has no offer_id. singleOrNull only succeeds if that
        // one showed nothing.
        val call = await { notifications.allNotifications.singleOrNull() }
        val decline = call.actions.single { it.title == start.app.getString(R.string.wake_up_call_notification_decline_btn) }
        Robolectric.buildIntentService(PushActionsHandlerIntentService::class.java, shadowOf(decline.actionIntent).savedIntent)
            .create().handleIntent()
        assertEquals(0, notifications.size())
        // Declining dismisses the notification and starts no activity.
        assertNull(shadowOf(start.app).nextStartedActivity)
    }

    @Test
    fun `a finished-work push sounds as a notification, not as an alarm`() {
        push("executor_finished_work", """{"offer_id": 41}""")
        val shown = await { notifications.allNotifications.singleOrNull() }
        assertEquals(AppChannel.OFFER_FINISHING.channelId, shown.channelId)
        // The OFFER_FINISHING channel uses notification-event audio usage, not an alarm.
        assertEquals(AudioAttributes.USAGE_NOTIFICATION_EVENT, manager.getNotificationChannel(shown.channelId).audioAttributes.usage)
    }

    @Test
    fun `a new token from the push service is sent for the signed-in user`() {
        val uid = start.signIn()
        // A new token arrives with the ACTION_NEW_TOKEN action and its value in the "token" extra.
        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-7"))
        // The backend keys tokens by their string, so the test waits for "token-7" to show up.
        val sent = await { start.stub.backend.collection("push_tokens")["token-7"] }
        assertEquals(uid.toString(), sent["uid"].toString())
    }
}
