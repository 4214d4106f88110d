/*
 * EventConsumer key of its own; PhoneVerificationFactory resolves analytics through this class.
 */
package app.di

import app.analytics.EventConsumer
import app.typetoken.o_2

class SchedulerKey4 : o_2<EventConsumer>()
