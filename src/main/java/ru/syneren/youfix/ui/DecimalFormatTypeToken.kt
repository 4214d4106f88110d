/*
 * Subclass that fixes TypeToken's type argument to DecimalFormat, so the argument is kept in its
 * generic superclass.
 */
package ru.syneren.youfix.ui

import java.text.DecimalFormat

import app.typetoken.TypeToken

class DecimalFormatTypeToken : TypeToken<DecimalFormat>() {
}
