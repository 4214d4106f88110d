/*
 * Map cluster: a coordinate with an offer count and offer ids.
 */
package app.map.model

import ru.syneren.youfix.entity.map.Coordinate

data class Cluster(
  val coordinate: Coordinate,
  val count: Int,
  val offerIds: List<Int>,
)
