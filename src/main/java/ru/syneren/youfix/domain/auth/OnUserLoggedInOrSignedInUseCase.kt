/*
 * Contract for the steps run once a user has logged in or registered.
 */
package ru.syneren.youfix.domain.auth

import ru.syneren.youfix.entity.user.AccountState

interface OnUserLoggedInOrSignedInUseCase {
    suspend operator fun invoke(accountState: AccountState? = null)
}
