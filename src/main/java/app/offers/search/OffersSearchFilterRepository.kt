package app.offers.search

import app.common2.Logger2

/**
 * The search filter's repository, built by OfferChecklistFactory from the filter storage and a logger factory.
 */
class OffersSearchFilterRepository(
    private val offersSearchFilterStorage: OfferSearchFilterDao,
    private val loggerFactory: Logger2.LoggerFactory
)
