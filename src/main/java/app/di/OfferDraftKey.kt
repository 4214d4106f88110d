/*
 * Fixes TypeReference to FailAndCacheOfferUseCase, kept in the generic superclass signature.
 */
package app.di

import app.domain.offer.FailAndCacheOfferUseCase
import app.typetoken.TypeReference

class OfferDraftKey : TypeReference<FailAndCacheOfferUseCase>()
