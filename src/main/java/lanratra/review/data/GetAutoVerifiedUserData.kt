/*
 * Fetches the user's data from the Sumsub user data request and maps it into the UserData shown
 * for review. The request params carry the device id from udidProvider and the token from authDao,
 * read anew on each call.
 */
package lanratra.review.data

import app.api.request.ApiUseCase
import app.api.request.SumsubUserDataRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseSUMSUBUserData
import ru.syneren.youfix.ui.lanratra.entity.UserData

class GetAutoVerifiedUserData(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val authDao: UserAuthDao,
) : SumsubUserDataRequest<UserData, Unit>() {

    override suspend fun buildRequestParams(params: Unit): SumsubUserDataRequest.Params {
        return SumsubUserDataRequest.Params(
            xDeviceId = udidProvider.text,
            authorization = authDao.requireToken()
        )
    }

    /**
     * Fails with IllegalArgumentException when the response has no curp, so callers never get
     * UserData without one. The other fields are copied as they come.
     */
    override suspend fun transform(result: ResponseSUMSUBUserData, params: Unit): UserData {
        return UserData(
            avatarUrl = result.avatarUrl,
            curp = requireNotNull(result.curp),
            firstName = result.firstName,
            lastName = result.lastName,
        )
    }
}
