/*
 * Loader contract for undoing an account deletion; it takes and returns Unit.
 */
package app.domain.user

import app.base.DataLoader

interface RecoverAccountUseCase : DataLoader<Unit, Unit>
