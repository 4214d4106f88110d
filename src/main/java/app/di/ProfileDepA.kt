/*
 * Subclasses o_2 with EventConsumer; ProfileScreenFactory keys its EventConsumer lookup with it.
 */
package app.di

import app.analytics.EventConsumer
import app.typetoken.o_2

class ProfileDepA : o_2<EventConsumer> ()
