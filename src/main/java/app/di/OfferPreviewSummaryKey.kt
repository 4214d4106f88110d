package app.di

import app.offers.search.UpdateOffersSearchFiltersRequest
import org.kodein.type.TypeReference

/**
 * Kodein type token for UpdateOffersSearchFiltersRequest; duplicates OfferSummaryKey in type.
 */
class OfferPreviewSummaryKey : TypeReference<UpdateOffersSearchFiltersRequest>()
