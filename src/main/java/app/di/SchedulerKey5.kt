/*
 * EventConsumer key of its own; LoadingFactory resolves its analytics through this class.
 */
package app.di

import app.analytics.EventConsumer
import app.typetoken.o_2

class SchedulerKey5 : o_2<EventConsumer>()
