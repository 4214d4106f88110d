/*
 * The argument is FailOfferRequest, written through the alias UpdateOffersSearchFiltersRequest.
 */
package app.di

import app.offers.search.FailOfferRequest as UpdateOffersSearchFiltersRequest
import app.typetoken.TypeReference

class OfferSummaryKey : TypeReference<UpdateOffersSearchFiltersRequest>()
