/*
 * Declares a parameterless loader for the offers launch configuration.
 */
package app.domain.user

import app.base.DataLoader
import ru.syneren.youfix.api.model.OffersLaunchConfig

interface GetOffersLaunchConfigUseCase : DataLoader<OffersLaunchConfig, Unit>
