package app.di

import app.offers.search.OffersSearchFilterSaver
import org.kodein.type.TypeReference

/**
 * Kodein type token for OffersSearchFilterSaver; the class name does not match the bound type.
 */
class OfferChecklistSummaryKey : TypeReference<OffersSearchFilterSaver>()
