/*
 * Captures OfferSearchFilterDao as a generic type token for DI lookups.
 */
package app.di

import app.offers.search.OfferSearchFilterDao
import app.typetoken.TypeToken

class OfferSearchFilterDaoTypeRef : TypeToken<OfferSearchFilterDao>()
