/*
 * Captures CacheGatewayKey as a generic type token for DI lookups.
 */
package app.di

import app.offers.search.CacheGatewayKey
import app.typetoken.TypeToken

class FilterCacheGatewayKeyTypeRef : TypeToken<CacheGatewayKey>()
