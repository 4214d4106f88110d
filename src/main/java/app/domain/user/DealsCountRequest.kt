/*
 * Fetches how many deals a user has as client and as contractor, serving GetDealsCountUseCase
 * through ParticipantCountersRequest. buildRequestParams gathers the token, device id and user id,
 * and transform reduces the ResponseParticipantCounters reply to DealsCount.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.ParticipantCountersRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseParticipantCounters

class DealsCountRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : ParticipantCountersRequest<GetDealsCountUseCase.DealsCount, GetDealsCountUseCase.Params>(), GetDealsCountUseCase {

    override fun dependencies(): Dependencies = dependencies

    override suspend fun transform(
        result: ResponseParticipantCounters,
        params: GetDealsCountUseCase.Params
    ): GetDealsCountUseCase.DealsCount {
        // A missing counter becomes 0, so clientCount null and executorCount 4 yield DealsCount(0,
        // 4). An absent value therefore cannot be told apart from a real zero.
        return GetDealsCountUseCase.DealsCount(asClient = result.clientCount ?: 0, asContractor = result.executorCount ?: 0)
    }

    override suspend fun buildRequestParams(params: GetDealsCountUseCase.Params): ParticipantCountersRequest.Params {
        return ParticipantCountersRequest.Params(
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text,
            userId = params.userId
        )
    }
}
