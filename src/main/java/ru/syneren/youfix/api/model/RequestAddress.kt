/*
 * Holds an address as optional text parts plus latitude and longitude, convertible to and from
 * formats through kotlinx.serialization.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts input missing any of these keys.
 */
@Serializable
data class RequestAddress(
    val country: String? = null,
    val state: String? = null,
    val postcode: String? = null,
    val area: String? = null,
    val colony: String? = null,
    val details: String? = null,
    val house: String? = null,
    val apartment: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
