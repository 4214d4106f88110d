/*
 * Captures GetOffersLaunchConfigUseCase as a generic type token for DI lookups.
 */
package app.di

import app.domain.user.GetOffersLaunchConfigUseCase
import app.typetoken.TypeToken

class GetOffersLaunchConfigTypeRef : TypeToken<GetOffersLaunchConfigUseCase>()
