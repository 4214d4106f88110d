/*
 * Captures DecimalFormat as a type token; FormatterSetFactory resolves it under the
 * PRICE_DOUBLE_DISPLAYING tag.
 */
package app.di

import app.typetoken.TypeToken
import java.text.DecimalFormat

class PriceFormatTypeRef : TypeToken<DecimalFormat>()
