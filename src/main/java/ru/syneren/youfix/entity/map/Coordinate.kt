/*
 * Holds a latitude/longitude pair with value semantics: equals, hashCode and toString are written
 * by hand over just those two numbers, leaving the private radius field out.
 */
package ru.syneren.youfix.entity.map

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Coordinate(
    val latitude: Double,
    val longitude: Double
) {
    @SerialName("EARTH_RADIUS_METERS")
    private val earthRadiusMeters : Int = 6378137

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Coordinate) return false

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    /**
     * Mixes both hashes with the usual 31 multiplier, over the same fields equals compares.
     */
    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "Coordinate(latitude=$latitude, longitude=$longitude)"
    }
}
