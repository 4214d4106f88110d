/*
 * Subclasses o_2 over GetOffersLaunchConfigUseCase; HomeFactory resolves getOffersLaunchConfig
 * through it.
 */
package app.di

import app.typetoken.o_2
import app.domain.user.GetOffersLaunchConfigUseCase

class SettingsKey : o_2<GetOffersLaunchConfigUseCase>()
