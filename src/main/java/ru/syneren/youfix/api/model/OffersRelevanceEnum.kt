/*
 * Maps offers relevance to the JSON strings "relevant", "old" or "all"; any other string fails
 * decoding.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OffersRelevanceEnum {
    @SerialName("relevant")
    RELEVANT,
    @SerialName("old")
    OLD,
    @SerialName("all")
    ALL
}
