/*
 * The argument is OfferSearchFilterDao, referred to here under the import alias
 * OffersSearchFilterStorage.
 */
package app.di

import app.offers.search.OfferSearchFilterDao as OffersSearchFilterStorage
import app.typetoken.TypeReference

class OfferChecklistItemKey : TypeReference<OffersSearchFilterStorage>()
