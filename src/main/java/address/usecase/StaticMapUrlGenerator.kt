/*
 * Contract for turning a coordinate and a MapImageSize choice into a map image URL.
 */
package address.usecase

import ru.syneren.youfix.entity.map.Coordinate

interface StaticMapUrlGenerator {
    fun buildUrl(coordinate: Coordinate, type: MapImageSize): String

    enum class MapImageSize {
        PREVIEW,
        FULL_SIZE
    }
}
