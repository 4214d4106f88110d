package app.di

import app.offers.OffersSearchBase

/**
 * Typed key whose type argument is the factory nested in OffersSearchBase.
 */
class SearchMetaKey : om.o_2<OffersSearchBase.Factory>()
