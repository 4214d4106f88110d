package startup

import ru.syneren.youfix.entity.user.AccountState

/**
 * The work the app does on each start for a signed-in user; a known account state saves fetching it again.
 */
interface StartUpUseCase {
    suspend operator fun invoke(accountState: AccountState?)
}
