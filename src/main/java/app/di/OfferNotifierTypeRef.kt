/*
 * Captures OfferNotifier as a generic type token for DI lookups.
 */
package app.di

import app.offer.creation2.OfferNotifier
import app.typetoken.TypeToken

class OfferNotifierTypeRef : TypeToken<OfferNotifier>()
