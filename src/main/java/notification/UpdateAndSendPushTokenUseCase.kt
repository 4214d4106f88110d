/*
 * Handles a newly issued push token by storing it, marking it unsent, refreshing device info, then
 * sending it and marking it sent.
 */
package notification

import app.base.DataLoader
import app.base.loadWithoutParams
import app.user.auth.UserAuthDao

class UpdateAndSendPushTokenUseCase(
  private val userAuthDao: UserAuthDao,
  private val pushTokenDao: PushTokenStore,
  private val sendPushTokenRequest: SendPushTokenRequest,
  private val createOrUpdateUserDeviceInfo: app.userdevice.ConfirmPhoneUseCase
) : DataLoader<Unit, UpdateAndSendPushTokenUseCase.Params> {

  override suspend fun load(params: Params) {
    // Skipped when there is no access token, so the new token is not even saved.
    userAuthDao.accessToken ?: return
    pushTokenDao.saveToken(params.token)
    pushTokenDao.setSent(false)
    createOrUpdateUserDeviceInfo.loadWithoutParams()
    sendPushTokenRequest(SendPushTokenParams(params.token))
    // Reached only if both calls above return normally; otherwise the token stays marked unsent,
    // and GetAndSendPushTokenUseCase retries it later.
    pushTokenDao.setSent(true)
  }

  data class Params(
    val token: String
  )
}
