/*
 * Empty TypeReference subclass whose type argument is OfferPresentationUseCase.
 */
package app.di

import app.domain.offer.OfferPresentationUseCase
import app.typetoken.TypeReference

class ExecutorOfferProvider : TypeReference<OfferPresentationUseCase>()
