/*
 * Deletes the account and yields the resulting state, or null when unknown.
 */
package app.domain.user

import app.base.DataLoader
import ru.syneren.youfix.entity.user.AccountState

interface DeleteAccountUseCase : DataLoader<AccountState?, Unit>
