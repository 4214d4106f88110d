/*
 * Request body pairing an optional filter query with a day count; count_days has no default, so
 * decoding fails without it.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAccrualSubscriptions(
    val request: QueryRequestModelFilterObjectsSchema? = null,
    @SerialName("count_days")
    val countDays: Int,
)
