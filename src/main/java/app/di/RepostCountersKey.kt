package app.di

import app.analytics.EventConsumer

/**
 * Typed key whose type argument is the event consumer.
 */
class RepostCountersKey : om.o_2<EventConsumer>()
