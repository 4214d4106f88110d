/*
 * Declares a loader that maps an optional UserStatus to the user's registration state.
 */
package app.domain.user

import app.base.DataLoader
import ru.syneren.youfix.entity.auth.UserRegistrationState
import ru.syneren.youfix.entity.enums.UserStatus

interface GetRegistrationStateUseCase : DataLoader<UserRegistrationState, UserStatus?>
