/*
 * Captures EventConsumer as a type token for the analytics lookup in OfferScreenFactory.
 */
package app.di

import app.analytics.EventConsumer
import app.typetoken.TypeToken

class EventConsumerTypeRef : TypeToken<EventConsumer>()
