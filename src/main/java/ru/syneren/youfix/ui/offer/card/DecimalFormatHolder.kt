/*
 * Declares an empty o_2 subclass with DecimalFormat as its type argument.
 */
package ru.syneren.youfix.ui.offer.card

import app.typetoken.o_2
import java.text.DecimalFormat

internal class DecimalFormatHolder : o_2<DecimalFormat>()
