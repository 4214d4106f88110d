/*
 * Helpers that test address fields for emptiness and build Coordinates from latitude and
 * longitude.
 */
package ru.syneren.youfix.entity.model.address

import app.util.emptyString
import ru.syneren.youfix.entity.map.Coordinate
import java.util.Locale

/**
 * True for null, blank, or "Unnamed Road" in any case or spacing.
 */
fun String?.isEmptyAddressField(): Boolean =
    this?.lowercase(Locale.getDefault())?.replace(" ", emptyString()) == "unnamedroad" || this.isNullOrBlank()

/**
 * Throws when either value is null; getCoordinate returns null instead.
 */
val FullAddress.coordinate: Coordinate
    get() = Coordinate(latitude!!, longitude!!)

/**
 * Null unless the address has both latitude and longitude.
 */
fun Address.getCoordinate(): Coordinate? {
    val lat = latitude ?: return null
    val lng = longitude ?: return null
    return Coordinate(lat, lng)
}
