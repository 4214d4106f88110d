package app.di

import app.offers.OfferClustersFlow
import app.typetoken.TypeToken

/**
 * Captures OfferClustersFlow.Factory as a reified lookup type.
 */
class OfferClustersFlowFactoryTypeRef : TypeToken<OfferClustersFlow.Factory>()
