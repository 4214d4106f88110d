/*
 * Empty TypeReference subclass whose type argument is OfferActions2.Factory.
 */
package app.di

import app.offer.category.OfferActions2
import app.typetoken.TypeReference

class OffersSearchSortProvider : TypeReference<OfferActions2.Factory>()
