/*
 * Names the geocoding response statuses, which ReverseGeocodingListRequest matches by constant
 * name.
 */
package geocode

enum class GeocodingStatus {
    OK,
    ZERO_RESULTS,
    OVER_DAILY_LIMIT,
    OVER_QUERY_LIMIT,
    REQUEST_DENIED,
    INVALID_REQUEST,
    UNKNOWN_ERROR
}
