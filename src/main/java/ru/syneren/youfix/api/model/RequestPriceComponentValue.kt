/*
 * Pairs a component id with an optional value that is null when omitted.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestPriceComponentValue(
    val id: Int,
    val value: Double? = null
)
