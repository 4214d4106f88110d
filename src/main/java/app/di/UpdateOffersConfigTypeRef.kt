package app.di

import app.domain.user.UpdateOffersConfigUseCase
import app.typetoken.TypeToken

/**
 * Captures UpdateOffersConfigUseCase as a generic type token for DI lookups.
 */
class UpdateOffersConfigTypeRef : TypeToken<UpdateOffersConfigUseCase>()
