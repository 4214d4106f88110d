/*
 * Serializable pairing of an integer id with a RequestPaymentMethod value.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestBoardPaymentTypeComponentValue(
    val id: Int,
    val value: RequestPaymentMethod,
)
