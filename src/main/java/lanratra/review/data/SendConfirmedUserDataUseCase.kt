/*
 * Sends the confirmed data through the remote source and, once it returns, stores the resulting
 * User in UserStore before handing it back. If the call throws, the store is not touched.
 */
package lanratra.review.data

import app.base.DataLoader
import app.user.state.UserStore
import ru.syneren.youfix.api.model.RequestUpdateSUMSUBUserData
import ru.syneren.youfix.entity.model.User

class SendConfirmedUserDataUseCase(
    private val sendConfirmedUserData: SendConfirmedUserDataRemoteSource,
    private val userDao: UserStore,
) : DataLoader<User, RequestUpdateSUMSUBUserData> {

    override suspend fun load(params: RequestUpdateSUMSUBUserData): User {
        return sendConfirmedUserData(params).also { user -> userDao.user = user }
    }
}
