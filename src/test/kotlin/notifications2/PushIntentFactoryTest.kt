/*
 * Checks round trips through PushIntentFactory: whatever it writes into an intent (deep links,
 * notification actions, push type and ids) must come back unchanged from its getters. Pending
 * intents are unpacked with Robolectric's shadow to get the Intent saved inside them. One factory
 * per test instance is built with a lenient Json, the Robolectric application and a Crashlytics
 * logger factory.
 */
package notifications2

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import app.order.model.NotificationType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.serialization.json.Json
import logging.CrashlyticsLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class PushIntentFactoryTest {
    /**
     * ignoreUnknownKeys lets stored JSON with extra fields still decode instead of failing.
     */
    private val factory = PushIntentFactory(
        Json { ignoreUnknownKeys = true },
        RuntimeEnvironment.getApplication(),
        CrashlyticsLogger.LoggerFactory(FirebaseCrashlytics.getInstance(), false)
    )

    @Test
    fun `a tapped push opens MainActivity with the link it was written with`() {
        val link = DeepLink.ByPush.Server(NotificationType.WAKE_UP_CALL, offerId = 7)
        // The saved Intent is what a tap on the notification would deliver.
        val intent = shadowOf(factory.createSingleTopPendingIntent(link)).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(link, factory.getDeepLink(intent))

        val action = factory.createNotificationActionIntent(WakeUpCallAction.ACCEPT_WAKE_UP_CALL, DeepLink.AppContent.OfferCard(7))
        assertEquals(WakeUpCallAction.ACCEPT_WAKE_UP_CALL, factory.getNotificationAction(action))
        // One action intent carries both the button's action and the card link, and each is read
        // back on its own.
        assertEquals(DeepLink.AppContent.OfferCard(7), factory.getDeepLink(action))
    }

    @Test
    fun `each push keeps its own link and each wake-up button its own action`() {
        val first = DeepLink.ByPush.Server(NotificationType.NEED_SELECT_EXECUTOR, offerId = 501)
        val tapFirst = factory.createSingleTopPendingIntent(first)
        // Android can treat pending intents with equal intents and request codes as one and let
        // the second replace the first's extras. This second push checks that the first still
        // reads back its own link.
        factory.createSingleTopPendingIntent(DeepLink.ByPush.Server(NotificationType.CLIENT_LATE, offerId = 503))
        assertEquals(first, factory.getDeepLink(shadowOf(tapFirst).savedIntent))

        // Two wake-up calls, each with its decline and accept buttons, built as the messaging service builds them.
        val actions = listOf(WakeUpCallAction.DECLINE_WAKE_UP_CALL, WakeUpCallAction.ACCEPT_WAKE_UP_CALL)
        // Four pending intents in order: offer 7 decline, 7 accept, 8 decline, 8 accept. That
        // order is why actions + actions is the expected list.
        val buttons = listOf(7, 8).flatMap { offer -> actions.map { factory.createWakeUpPendingIntent(offer, offer, it) } }
        assertEquals(actions + actions, buttons.map { factory.getNotificationAction(shadowOf(it).savedIntent) })
    }

    @Test
    fun `the broadcast of a received push carries its type and only the ids it was given`() {
        val intent = factory.createPushIntent(NotificationType.WAKE_UP_CALL, offerId = 5)
        assertEquals(BroadcastAction.PUSH_NOTIFICATION_RECEIVED, BroadcastAction.findByAction(intent.action!!))
        assertEquals(NotificationType.WAKE_UP_CALL, factory.getPushType(intent))
        assertEquals(5, factory.getOfferId(intent))
        // No respond id was passed, so none may be read back.
        assertNull(factory.getRespondId(intent))
    }

    @Test
    fun `a broken link or an unknown action reads as none`() {
        // Extras written under the raw keys: malformed JSON, and an action name that matches no
        // enum value.
        val intent = Intent().putExtra("arg_push_deep_link", "{not json").putExtra("arg_notification_action", "SNOOZE")
        assertNull(factory.getDeepLink(intent))
        assertNull(factory.getNotificationAction(intent))
        // No notification id extra exists at all, so it reads as null.
        assertNull(factory.getNotificationId(intent))
    }
}
