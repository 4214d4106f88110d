/*
 * Wraps a GeocodingStatus, kept private, in an ApiException.
 */
package ru.syneren.youfix.entity

import geocode.GeocodingStatus
import ru.syneren.youfix.api.ApiException

internal class GeocodingException(private val status: GeocodingStatus) : ApiException()
