/*
 * Declares a loader that takes no input and yields the current AccountState.
 */
package app.domain.user

import app.base.DataLoader
import ru.syneren.youfix.entity.user.AccountState

interface GetAccountStateUseCase : DataLoader<AccountState, Unit>
