/*
 * Enumerates the three named map zoom levels: MAX, CITY and CITY_DISTRICT.
 */
package app.map.model

enum class ZoomLevel {
  MAX,
  CITY,
  CITY_DISTRICT
}
