package app.domain.user

import app.base.loadWithoutParams
import app.user.state.BalanceStore
import ru.syneren.youfix.entity.model.User

class GetUserBalanceAndUpdateCacheUseCase(
    private val getUserBalanceUseCase: GetUserBalanceUseCase,
    private val userBalanceDao: BalanceStore
) : GetUserBalanceUseCase {

    /**
     * Failures propagate unchanged; unlike the account state loader there is no fallback to a
     * stored balance.
     */
    override suspend fun load(params: Unit): User.Balance {
        return getUserBalanceUseCase
            .loadWithoutParams() // todo: must not use direct calls data sources when operate with repository
            .also { userBalanceDao.balance = it }
    }
}
