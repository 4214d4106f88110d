/*
 * Makes sure a signed-in user's push token is stored and delivered to the backend once. A stored
 * token is reused; otherwise Firebase is asked for one, which is saved with the sent flag cleared
 * before the send check runs.
 */
package notification

import app.base.DataLoader
import app.user.auth.UserAuthDao
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

class GetAndSendPushTokenUseCase(
  private val userAuthDao: UserAuthDao,
  private val pushTokenDao: PushTokenStore,
  private val sendPushTokenRequest: SendPushTokenRequest
) : DataLoader<Unit, Unit> {

  private suspend fun getFirebasePushToken(): String? = FirebaseMessaging.getInstance().token.await()
    .takeIf { it.isNotBlank() }

  override suspend fun load(params: Unit) {
    // Without an access token the whole load does nothing.
    userAuthDao.accessToken ?: return
    var token = pushTokenDao.getToken()
    if (token == null) {
      token = getFirebasePushToken()
      if (token != null) {
        pushTokenDao.setSent(false)
        pushTokenDao.saveToken(token)
      }
    }

    if (!pushTokenDao.isSent()) {
      token?.let {
        sendPushTokenRequest(SendPushTokenParams(it))
        // Set only after the request returns, so if it throws the flag stays false and a later
        // load retries.
        pushTokenDao.setSent(true)
      }
    }
  }
}
