/*
 * Named map zoom levels; MIN and WORLD share the value 3.
 */
package app.map.zoom

enum class ZoomLevel(val zoom: Float) {
    MIN(3f),
    MAX(21f),

    WORLD(3f),
    CITY(11f),
    CITY_DISTRICT(12f),
    STREET(15f),
    BUILDING(20f)
}
