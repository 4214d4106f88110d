/*
 * Sends the confirmed user data as the body of a user Sumsub data request and maps the returned
 * ResponseUser to a User. The device id and the auth token are added to the params on each call.
 */
package lanratra.review.data

import app.api.request.ApiUseCase
import app.api.request.UserSumsubDataRequest
import app.common2.TextProvider
import app.mapping.toUser
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestUpdateSUMSUBUserData
import ru.syneren.youfix.api.model.ResponseUser
import ru.syneren.youfix.entity.model.User

class SendConfirmedUserDataRemoteSource(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val authDao: UserAuthDao,
) : UserSumsubDataRequest<User, RequestUpdateSUMSUBUserData>() {

    /**
     * The token comes from authDao.requireToken at the moment each request is built, not when the
     * source is created.
     */
    override suspend fun buildRequestParams(params: RequestUpdateSUMSUBUserData): UserSumsubDataRequest.Params {
        return UserSumsubDataRequest.Params(
            body = params,
            xDeviceId = udidProvider.text,
            authorization = authDao.requireToken()
        )
    }

    override suspend fun transform(
        result: ResponseUser,
        params: RequestUpdateSUMSUBUserData
    ): User {
        // All mapping from the API response model to the domain User is left to toUser.
        return result.toUser()
    }
}
