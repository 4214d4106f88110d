/*
 * Fetches the user's balances and converts the ResponseBalancesWithSubscriptionInfo reply to
 * User.Balance. Each call takes no parameters and sends the token from requireToken and the device
 * id.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.BalancesRequest
import app.common2.TextProvider
import app.mapping.toBalance
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseBalancesWithSubscriptionInfo
import ru.syneren.youfix.entity.model.User

class GetUserBalanceRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : BalancesRequest<User.Balance, Unit>(), GetUserBalanceUseCase {

    override fun dependencies(): Dependencies = dependencies

    override suspend fun transform(result: ResponseBalancesWithSubscriptionInfo, params: Unit): User.Balance {
        // All field mapping lives in toBalance, and this class adds none of its own.
        return result.toBalance()
    }

    override suspend fun buildRequestParams(params: Unit): BalancesParams {
        return BalancesParams(
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text
        )
    }
}
