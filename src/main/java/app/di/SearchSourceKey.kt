package app.di

import ip.offers.OfferChangesSource

/**
 * Typed key whose type argument is the source of offer change events.
 */
class SearchSourceKey : om.o_2<OfferChangesSource>()
