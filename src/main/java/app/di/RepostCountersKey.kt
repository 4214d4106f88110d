/*
 * Top-level o_2 subclass carrying EventConsumer as its type argument.
 */
package app.di

import app.typetoken.o_2
import app.analytics.EventConsumer

class RepostCountersKey : o_2<EventConsumer>()
