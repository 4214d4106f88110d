/*
 * Captures OfferClustersFlow.Factory as a type token; OfferScreenFactory resolves that binding.
 */
package app.di

import app.offers.OfferClustersFlow
import app.typetoken.TypeToken

internal class OfferClustersFlowFactoryTypeRef : TypeToken<OfferClustersFlow.Factory>()
