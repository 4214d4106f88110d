/*
 * Declares a parameterless loader for the current user's balance.
 */
package app.domain.user

import app.base.DataLoader
import ru.syneren.youfix.entity.model.User

interface GetUserBalanceUseCase : DataLoader<User.Balance, Unit>
