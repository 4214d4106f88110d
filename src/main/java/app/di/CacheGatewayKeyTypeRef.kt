/*
 * Captures CacheGatewayKey as a type token for the lookup in OfferScreenFactory.
 */
package app.di

import app.offers.search.CacheGatewayKey
import app.typetoken.TypeToken

class CacheGatewayKeyTypeRef : TypeToken<CacheGatewayKey>()
