/*
 * Empty TypeReference subclass whose type argument is OfferCreationUseCase.
 */
package app.di

import app.offer.creation.OfferCreationUseCase
import app.typetoken.TypeReference

class VelmeMexProvider : TypeReference<OfferCreationUseCase>()
