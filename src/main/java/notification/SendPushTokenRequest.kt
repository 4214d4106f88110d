/*
 * Builds the authenticated request that registers a push token for this device with the backend,
 * marked as Android, and discards the success payload. Both overrides are hooks for the
 * PushTokenEndpoint base, which carries the request itself.
 */
package notification

import app.api.request.ApiUseCase
import app.api.request.PushTokenEndpoint
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestPushToken
import ru.syneren.youfix.api.model.Success

class SendPushTokenRequest(
  override val dependencies: ApiUseCase.Dependencies,
  private val udidProvider: TextProvider,
  private val userAuthDao: UserAuthDao
) : PushTokenEndpoint<Unit, SendPushTokenParams>(),
    DataLoader<Unit, SendPushTokenParams> {

  /**
   * The success body holds nothing that is needed, so the result is Unit.
   */
  override suspend fun transform(result: Success, params: SendPushTokenParams) = Unit

  /**
   * Device id and authorization are read at build time, not at construction.
   */
  override suspend fun buildRequestParams(params: SendPushTokenParams): Params =
    Params(
      body = RequestPushToken(
        token = params.token,
        platform = RequestPushToken.Platform.ANDROID
      ),
      xDeviceId = udidProvider.text,
      authorization = userAuthDao.requireToken()
    )

}
