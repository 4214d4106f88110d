/*
 * Renders a latitude/longitude pair as degrees-minutes-seconds text with hemisphere letters,
 * joined by a non-breaking space.
 */
package app.util

import kotlin.math.abs
import kotlin.math.roundToInt

public fun formatCoordinates(lat: Double, lng: Double): String {
    return formatLatitude(lat) + '\u00A0' + formatLongitude(lng)
}

/**
 * Drops the sign, truncates degrees and minutes, and rounds seconds: 55.7558 gives 55, then
 * 0.7558×60=45.348 gives 45, then 0.348×60=20.88 rounds to 21, so the result is 55°45'21".
 */
private fun formatDegrees(number: Double): String {
    var degreesAndMinutes = abs(number)
    val degrees = degreesAndMinutes.toInt()
    degreesAndMinutes = (degreesAndMinutes - degrees) * 60
    val minutes = degreesAndMinutes.toInt()
    degreesAndMinutes = (degreesAndMinutes - minutes) * 60
    val seconds = degreesAndMinutes.roundToInt()
    return "$degrees°$minutes'$seconds\""
}

private fun formatLatitude(lat: Double): String {
    // Only negatives get S; zero counts as N, and the same holds for E/W below.
    return formatDegrees(lat) + if (lat < 0) 'S' else 'N'
}

private fun formatLongitude(lng: Double): String {
    return formatDegrees(lng) + if (lng < 0) 'W' else 'E'
}
