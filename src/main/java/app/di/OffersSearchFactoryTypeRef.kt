/*
 * Captures OffersSearchBase.Factory as a type token for the lookup in OfferScreenFactory.
 */
package app.di

import app.offers.OffersSearchBase
import app.typetoken.TypeToken

class OffersSearchFactoryTypeRef : TypeToken<OffersSearchBase.Factory>()
