/*
 * Runs ConfirmPhoneRequest and saves the access and refresh tokens from its UsersAuth into
 * authDao. If the request throws, nothing is stored.
 */
package app.userdevice

import app.base.DataLoader
import app.user.auth.UserAuthDao

class ConfirmPhoneUseCaseImpl(
    private val confirmPhoneRequest: ConfirmPhoneRequest,
    private val authDao: UserAuthDao
) : DataLoader<Unit, ConfirmPhoneRequest.Params> {

  override suspend fun load(params: ConfirmPhoneRequest.Params) {
    confirmPhoneRequest(params).also {
      authDao.accessToken = it.accessToken
      authDao.refreshToken = it.refreshToken
    }
  }
}
