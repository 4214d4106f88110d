/*
 * Subclasses TypeReference with OffersSearchFilterSaver as the argument, kept in the superclass
 * signature.
 */
package app.di

import app.offers.search.OffersSearchFilterSaver
import app.typetoken.TypeReference

class OfferChecklistSummaryKey : TypeReference<OffersSearchFilterSaver>()
