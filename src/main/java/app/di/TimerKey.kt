/*
 * Subclasses o_2 over EventConsumer; TopUpFlowFactory resolves its analytics through this key.
 */
package app.di

import app.analytics.EventConsumer
import app.typetoken.o_2

class TimerKey : o_2<EventConsumer>()
