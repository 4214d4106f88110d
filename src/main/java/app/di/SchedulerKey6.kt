/*
 * EventConsumer key of its own; ErrorFactory resolves its analytics through this class.
 */
package app.di

import app.analytics.EventConsumer
import app.typetoken.o_2

class SchedulerKey6 : o_2<EventConsumer>()
