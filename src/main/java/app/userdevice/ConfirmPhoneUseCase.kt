/*
 * Phone confirmation contract that takes and returns Unit.
 */
package app.userdevice

import app.base.DataLoader

interface ConfirmPhoneUseCase: DataLoader<Unit, Unit>
