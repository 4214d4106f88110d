/*
 * Captures OfferInfoSource as a type token for the lookup in OfferProviderFactory.
 */
package app.di

import app.offers.OfferInfoSource
import app.typetoken.TypeToken

class OfferProviderSourceTypeRef : TypeToken<OfferInfoSource>()
