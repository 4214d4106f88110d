/*
 * Subclasses o_2 over EventConsumer; SubscriptionPlansFactory2 resolves its analytics through it.
 */
package app.di

import app.analytics.EventConsumer
import app.typetoken.o_2

class SchedulerKey : o_2<EventConsumer>()
