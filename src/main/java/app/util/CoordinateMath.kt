/*
 * Numeric helpers: a distance between coordinates, plus null-tolerant positivity checks and zero
 * defaults for nullable numbers.
 */
package app.util

import kotlin.math.pow
import kotlin.math.sqrt
import ru.syneren.youfix.entity.map.Coordinate

/**
 * Plain Euclidean distance in degree units that treats longitude and latitude as flat axes, with
 * no earth-curvature correction.
 */
public fun distance(x: Coordinate, y: Coordinate): Double =
        sqrt((y.longitude - x.longitude).pow(2) + (y.latitude - x.latitude).pow(2))

public val Double?.isPositive: Boolean get() = this != null && this > 0

public val Int?.isPositiveInt: Boolean get() = this != null && this > 0

public val Double?.isNullOrZero: Boolean get() = this == null || this == 0.0

public val Double?.orZero: Double get() = this ?: 0.0

public val Float?.orZero: Float get() = this ?: 0f

public val Int?.orZero: Int get() = this ?: 0
