/*
 * Captures DecimalFormat as a type token; FormatterSetFactory resolves it under the
 * DOUBLE_COUNT_DISPLAYING tag.
 */
package app.di

import app.typetoken.TypeToken
import java.text.DecimalFormat

class DoubleCountFormatTypeRef : TypeToken<DecimalFormat>()
