/*
 * Fixes TypeReference's type argument to OfferDetailsLoader through this concrete subclass.
 */
package app.di

import app.domain.offer.OfferDetailsLoader
import app.typetoken.TypeReference

class OfferCancelKey : TypeReference<OfferDetailsLoader>()
