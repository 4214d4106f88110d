/*
 * Re-sends the device info, and with it the current time zone, only when an access token is
 * stored; otherwise it returns without making any request.
 */
package app.userdevice

import app.base.loadWithoutParams
import app.user.auth.UserAuthDao

class UpdateUserTimezoneUseCase(
    private val createOrUpdateUserDeviceInfo: ConfirmPhoneUseCase,
    private val userAuthDao: UserAuthDao
) : ConfirmPhoneUseCase {

    override suspend fun load(params: Unit) {
        // Nothing to update without a stored token.
        userAuthDao.accessToken ?: return
        createOrUpdateUserDeviceInfo.loadWithoutParams()
    }
}
