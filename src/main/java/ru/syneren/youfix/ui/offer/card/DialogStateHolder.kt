/*
 * Declares an empty o_2 subclass with EventConsumer as its type argument.
 */
package ru.syneren.youfix.ui.offer.card

import app.analytics.EventConsumer
import app.typetoken.o_2

internal class DialogStateHolder : o_2<EventConsumer>()
