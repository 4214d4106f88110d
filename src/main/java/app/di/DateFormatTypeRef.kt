package app.di

import app.typetoken.TypeToken
import datetime.DateFormatter

/**
 * Captures DateFormatter as the reified type for tagged date format lookups.
 */
class DateFormatTypeRef : TypeToken<DateFormatter>()
