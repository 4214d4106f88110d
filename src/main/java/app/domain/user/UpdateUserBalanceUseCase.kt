/*
 * Contract for refreshing the stored user balance.
 */
package app.domain.user

interface UpdateUserBalanceUseCase {

    suspend fun updateUserBalance()
}
