/*
 * Holds a radius for each corner. The one-argument constructor gives all four corners the same
 * radius.
 */
package app.common2

data class RoundedCorners(
    val topLeft: Int,
    val topRight: Int,
    val bottomLeft: Int,
    val bottomRight: Int
) {
    constructor(radius: Int) : this(radius, radius, radius, radius)
}
