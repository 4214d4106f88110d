/*
 * Deletes the account, then asks for the account state; a failed deletion propagates, while a
 * failed state lookup gives null.
 */
package app.domain.user

import app.base.loadWithoutParams
import java.util.concurrent.CancellationException
import ru.syneren.youfix.entity.user.AccountState

class DeleteAccountUseCaseImpl(
    private val deleteAccountRequest: DeleteAccountRequest,
    private val getAccountStateUseCase: GetAccountStateUseCase
) : DeleteAccountUseCase {

    override suspend fun load(params: Unit): AccountState? {
        deleteAccountRequest(Unit)
        return try {
            return getAccountStateUseCase.loadWithoutParams()
        } catch (e: Throwable) {
            // Rethrown so that coroutine cancellation is not turned into a null result.
            if (e is CancellationException) throw e
            null
        }
    }
}
