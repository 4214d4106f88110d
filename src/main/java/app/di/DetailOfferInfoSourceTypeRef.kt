/*
 * Captures OfferInfoSource as a type token for the first lookup in DetailFactory.
 */
package app.di

import app.offers.OfferInfoSource
import app.typetoken.TypeToken

class DetailOfferInfoSourceTypeRef : TypeToken<OfferInfoSource>()
