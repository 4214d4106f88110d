/*
 * Fixes TypeReference to OfferSearchFilterDao directly, without the alias another key uses.
 */
package app.di

import app.offers.search.OfferSearchFilterDao
import app.typetoken.TypeReference

class OfferPreviewDraftKey : TypeReference<OfferSearchFilterDao>()
