/*
 * Reads and writes the current account state, which may be null.
 */
package app.user.state

import ru.syneren.youfix.entity.user.AccountState

interface AccountStateStore {
    fun setAccountState(accountState: AccountState?)
    fun getAccountState(): AccountState?
}
