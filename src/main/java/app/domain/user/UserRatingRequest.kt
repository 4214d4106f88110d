/*
 * Fetches a user's average ratings, taking that user's id as the Int parameter and sending it with
 * the token and device id.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.AvgRatingsRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseAvgRatings
import ru.syneren.youfix.entity.model.User

class UserRatingRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider,
) : AvgRatingsRequest<User.Rating, Int>(), GetUserRatingUseCase {

    override fun dependencies(): Dependencies {
        return dependencies
    }

    override suspend fun transform(result: ResponseAvgRatings, params: Int): User.Rating {
        // The executor average maps to ratingAsContractor and the client average to
        // ratingAsClient, matching the client and contractor naming used by DealsCount.
        return User.Rating(
            ratingAsClient = result.clientAvgRating,
            ratingAsContractor = result.executorAvgRating
        )
    }

    override suspend fun buildRequestParams(params: Int): AvgRatingsRequest.Params {
        return AvgRatingsRequest.Params(
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text,
            userId = params
        )
    }
}
