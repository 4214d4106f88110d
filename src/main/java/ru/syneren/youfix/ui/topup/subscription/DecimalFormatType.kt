/*
 * Subclasses TypeToken with DecimalFormat as its type argument.
 */
package ru.syneren.youfix.ui.topup.subscription

import java.text.DecimalFormat
import app.typetoken.TypeToken

class DecimalFormatType : TypeToken<DecimalFormat>()
