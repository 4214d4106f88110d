/*
 * Captures StartOfferRequest as a generic type token for DI lookups.
 */
package app.di

import app.domain.offer.StartOfferRequest
import app.typetoken.TypeToken

class StartOfferRequestTypeRef : TypeToken<StartOfferRequest>()
