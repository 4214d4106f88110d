/*
 * Runs the wrapped recovery loader, then reruns startup with a null argument; startup is skipped
 * if recovery throws.
 */
package app.domain.user

import startup.StartUpUseCase

class RecoverAccountUseCaseImpl(
    private val startUpUseCase: StartUpUseCase,
    private val recoverAccount: RecoverAccountUseCase
) : RecoverAccountUseCase {

    override suspend fun load(params: Unit) {
        recoverAccount.load(Unit)
        startUpUseCase(null)
    }
}
