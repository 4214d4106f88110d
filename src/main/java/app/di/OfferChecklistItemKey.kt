package app.di

import app.offers.search.OffersSearchFilterStorage
import org.kodein.type.TypeReference

/**
 * Kodein type token for OffersSearchFilterStorage; the class name does not match the bound type.
 */
class OfferChecklistItemKey : TypeReference<OffersSearchFilterStorage>()
