/*
 * Holds the nullable user balance, also exposed as a state flow.
 */
package app.user.state

import kotlinx.coroutines.flow.StateFlow
import ru.syneren.youfix.entity.model.User

interface BalanceStore {
    var balance: User.Balance?
    fun balanceFlow(): StateFlow<User.Balance?>
}
