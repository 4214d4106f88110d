package app.map.model

import app.util.distance

import ru.syneren.youfix.entity.map.Coordinate

/**
 * Visible map area with its corner bounds, center and camera zoom.
 */
data class MapRegion(
  val northEast: Coordinate,
  val southWest: Coordinate,
  val center: Coordinate,
  val zoom: Float,
) {
  // Distance between the region's corners; not part of equality.
  val diagonal = distance(northEast, southWest)
}
