/*
 * Builds a static map image URL centred on a coordinate, taking the zoom and the square pixel size
 * from the requested MapImageSize.
 */
package address.usecase

import ru.syneren.youfix.entity.map.Coordinate

class StaticMapUrlBuilder(private val baseUrl: String, private val apiKey: String) : StaticMapUrlGenerator {
    override fun buildUrl(coordinate: Coordinate, type: StaticMapUrlGenerator.MapImageSize): String {
        val center = "${coordinate.latitude},${coordinate.longitude}"
        val zoom = when (type) {
            StaticMapUrlGenerator.MapImageSize.PREVIEW -> 15
            StaticMapUrlGenerator.MapImageSize.FULL_SIZE -> 17
        }
        val size = when (type) {
            StaticMapUrlGenerator.MapImageSize.PREVIEW -> 100
            StaticMapUrlGenerator.MapImageSize.FULL_SIZE -> 1300
        }
        // Example: PREVIEW at latitude 10.5, longitude 20.25 gives
        // center=10.5,20.25&zoom=15&size=100x100&scale=2; FULL_SIZE gives zoom 17 and size
        // 1300x1300.
        return "$baseUrl?center=$center&zoom=$zoom&size=${size}x$size&scale=2&key=$apiKey"
    }
}
