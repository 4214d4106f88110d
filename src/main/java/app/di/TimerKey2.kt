/*
 * EventConsumer key of its own; TopUpBalanceFactory resolves its analytics through it.
 */
package app.di

import app.analytics.EventConsumer
import app.typetoken.o_2

class TimerKey2 : o_2<EventConsumer>()
