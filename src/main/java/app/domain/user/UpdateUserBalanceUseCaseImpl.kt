/*
 * Fetches the balance and writes it to the balance store; if the fetch throws, the stored balance
 * is left unchanged.
 */
package app.domain.user

import app.base.loadWithoutParams
import app.user.state.BalanceStore

class UpdateUserBalanceUseCaseImpl(
    private val getUserBalanceUseCase: GetUserBalanceUseCase,
    private val balanceDao: BalanceStore
) : UpdateUserBalanceUseCase {

    override suspend fun updateUserBalance() {
        val balance = getUserBalanceUseCase.loadWithoutParams()
        balanceDao.balance = balance
    }
}
