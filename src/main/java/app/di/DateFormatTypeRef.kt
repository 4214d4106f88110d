package app.di

import app.typetoken.TypeToken
import org.threeten.bp.format.DateTimeFormatter as DateFormatter

/**
 * Captures DateFormatter as the reified type for tagged date format lookups.
 */
class DateFormatTypeRef : TypeToken<DateFormatter>()
