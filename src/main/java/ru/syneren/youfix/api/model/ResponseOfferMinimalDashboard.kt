/*
 * Models a minimal dashboard offer for kotlinx.serialization; respondsCount comes from the JSON
 * key responds_count and is stored separately from the requests list.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferMinimalDashboard(
    val id: Int,
    val title: String,
    val description: String,
    val requests: List<ResponseRespond>,
    @SerialName("responds_count") val respondsCount: Int
)
