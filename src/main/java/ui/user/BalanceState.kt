/*
 * Pairs an optional user balance with its display mode; empty() has neither.
 */
package ui.user

import ru.syneren.youfix.entity.model.User

data class BalanceState(
    val balance: User.Balance?,
    val balanceViewMode: BalanceViewMode
) {
    companion object {
        fun empty() = BalanceState(null, BalanceViewMode.NONE)
    }
}
