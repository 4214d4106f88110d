/*
 * Shared defaults and formatters for offers: a map coordinate, an execution period, a zoom radius,
 * a number format and input regexes.
 */
package app.offer.format

import app.map.zoom.ZoomLevel
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.Offer
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

val defaultCoordinate = Coordinate(
    latitude = 19.426346,
    longitude = -99.126612
)

/**
 * now() runs once, when the file's values are first initialized, so the dates stay fixed from then
 * on.
 */
val defaultExecutionPeriod = Offer.ExecutionPeriod(
    LocalDate.now(),
    LocalDate.now().plusDays(7L),
    // whole hours from 9 to 20
    (9..20).map { LocalTime.of(it, 0) }
)

val streetRadius = ZoomLevel.STREET.zoom

/**
 * Keeps at most one decimal and always uses a dot, so 3.14 becomes "3.1" and 5.0 becomes "5".
 */
val decimalFormat = DecimalFormat("#0.#", DecimalFormatSymbols().apply { decimalSeparator = '.' })

/**
 * Matches "$" followed by up to ten digits with no leading zero, or by nothing. The next pattern
 * also allows a lone 0.
 */
val priceIntegerPattern = """\$([1-9](\d{0,9})|)""".toRegex()
val priceIntegerWithZeroPattern = """\$(0|([1-9](\d{0,9}))|)""".toRegex()

/**
 * Matches a run of letters and digits from the start, which may be empty.
 */
val alphanumericPattern = """^[\p{Alpha}\p{Digit}]*""".toRegex()
