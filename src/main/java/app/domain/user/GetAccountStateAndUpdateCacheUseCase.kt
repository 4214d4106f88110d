package app.domain.user

import app.base.loadWithoutParams
import app.user.state.AccountStateStore
import app.user.state.UserStore
import kotlinx.coroutines.coroutineScope
import ru.syneren.youfix.entity.user.AccountState
import java.util.concurrent.CancellationException

/**
 * Wraps the network loader and writes every successful result into both the user and account-state
 * stores, so later cached reads reflect the latest status.
 */
class GetAccountStateAndUpdateCacheUseCase(
    private val getAccountStateUseCase: GetAccountStateUseCase,
    private val userDao: UserStore,
    private val accountStateDao: AccountStateStore
) : GetAccountStateUseCase {

    override suspend fun load(params: Unit): AccountState = coroutineScope {
        try {
            getAccountStateUseCase
                .loadWithoutParams()  // todo: must not use direct calls data sources when operate with repository
                .also { accountState ->
                    // Update user status
                    userDao.user = userDao.user?.copy(status = accountState.userStatus)
                    accountStateDao.setAccountState(accountState)
                }
        } catch (e: Throwable) {
            // Cancellation must propagate unchanged; otherwise a cancelled caller would silently
            // receive cached data.
            if (e is CancellationException) throw e
            // Fall back to the cached state, otherwise rethrow the original error
            accountStateDao.getAccountState() ?: throw e
        }
    }
}
