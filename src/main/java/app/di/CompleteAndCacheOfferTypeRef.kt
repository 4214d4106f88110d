/*
 * Captures CompleteAndCacheOfferUseCase as a type token; CreateOfferStateFactory resolves that
 * binding.
 */
package app.di

import app.domain.offer.CompleteAndCacheOfferUseCase
import app.typetoken.TypeToken

class CompleteAndCacheOfferTypeRef : TypeToken<CompleteAndCacheOfferUseCase>()
