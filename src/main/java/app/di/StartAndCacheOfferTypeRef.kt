/*
 * Captures StartAndCacheOffer as a generic type token for DI lookups.
 */
package app.di

import app.domain.offer.StartAndCacheOffer
import app.typetoken.TypeToken

class StartAndCacheOfferTypeRef : TypeToken<StartAndCacheOffer>()
