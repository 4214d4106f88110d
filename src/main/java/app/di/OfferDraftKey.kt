package app.di

import app.domain.offer.FailAndCacheOfferUseCase
import org.kodein.type.TypeReference

/**
 * Kodein type token for FailAndCacheOfferUseCase; the class name does not match the bound type.
 */
class OfferDraftKey : TypeReference<FailAndCacheOfferUseCase>()
