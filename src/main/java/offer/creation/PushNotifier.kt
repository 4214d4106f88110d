/*
 * Posts and cancels local Android notifications about offer creation, implementing OfferNotifier.
 * notify2 makes sure the shared channel exists and picks a message by notification kind. It then
 * builds a tappable notification that opens a local deep link for the offer and posts it. Posting
 * and cancelling derive the Android notification id from the offer UUID the same way, so
 * cancelNotification removes what notify2 posted.
 */
package offer.creation

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import app.offer.creation2.OfferNotifier
import mx.youfix.client.R
import notifications2.AppChannel
import notifications2.PushIntentFactory
import ru.syneren.youfix.entity.model.DeepLink
import java.util.UUID

internal class PushNotifier(private val appContext: Context, private val pushIntentBuilder: PushIntentFactory) :
  OfferNotifier {

  /**
   * Looked up on first use and reused after that.
   */
  private val notificationManager by lazy {
    appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  }

  override fun cancelNotification(uuid: UUID) {
    notificationManager.cancel(uuid.mostSignificantBits.toInt())
  }

  override fun notify2(offerNotification: OfferNotifier.Notification) {
    val channel = AppChannel.ALL

    // Channels exist only from Android O; creating a channel that already exists does no harm.
    if (SDK_INT >= Build.VERSION_CODES.O) {
      notificationManager.createNotificationChannel(AppChannel.createChannel(appContext, channel))
    }

    val notificationText = appContext.getString(
      when (offerNotification.kind) {
        OfferNotifier.Notification.Kind.OFFER_WILL_BE_DELETED -> R.string.my_client_task_offer_will_be_deleted_push
        OfferNotifier.Notification.Kind.ERROR_OCCURRED_WHILE_SENDING_TASK ->
          R.string.my_client_task_offer_creating_error_push
      }
    )

    val notificationBuilder = NotificationCompat.Builder(appContext, channel.channelId)
      .setContentTitle(offerNotification.offerTitle)
      .setContentText(notificationText)
      .setTicker(notificationText)
      .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
      .setSmallIcon(R.drawable.ic_notification_small)
      .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)

    // The accent colour is set only on Android M and older.
    if (SDK_INT <= Build.VERSION_CODES.M) {
      notificationBuilder.setColor(ResourcesCompat.getColor(appContext.resources, R.color.blue, appContext.theme))
    }

    notificationBuilder.setContentIntent(pushIntentBuilder.createSingleTopPendingIntent(DeepLink.ByPush.Local(offerNotification.id)))
      .setAutoCancel(true)

    val notificationWithPendingIntent = notificationBuilder.build()

    // toInt keeps the low 32 bits of mostSignificantBits, so 0x0000000100000002 becomes 2;
    // cancelNotification uses the same formula.
    notificationManager.notify(offerNotification.id.mostSignificantBits.toInt(), notificationWithPendingIntent)
  }
}
