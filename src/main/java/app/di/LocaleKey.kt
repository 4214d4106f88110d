package app.di

import app.offers.OfferInfoSource
import app.typetoken.o_2

/**
 * Type key for OfferInfoSource, consumed by HomeFactory as offerInfoSource.
 */
class LocaleKey : o_2<OfferInfoSource>()
