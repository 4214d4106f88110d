/*
 * Captures EventConsumer as a type token for the second lookup in CreateOfferStateFactory.
 */
package app.di

import app.analytics.EventConsumer
import app.typetoken.TypeToken

class CompleteOfferEventConsumerTypeRef : TypeToken<EventConsumer>()
