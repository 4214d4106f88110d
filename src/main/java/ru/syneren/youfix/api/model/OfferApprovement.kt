/*
 * Serializable approval decision: numeric status, comment, and a decline reason that is null when
 * omitted.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OfferApprovement(
    val status: Int,
    val comment: String,
    @SerialName("decline_reason")
    val declineReason: DeclineReason? = null,
) {
    /**
     * Values are encoded as the lowercase strings from SerialName, not the constant names.
     */
    @Serializable
    enum class DeclineReason {
        @SerialName("ads")
        ADS,

        @SerialName("spam")
        SPAM,

        @SerialName("illegal")
        ILLEGAL,

        @SerialName("fake")
        FAKE,

        @SerialName("other")
        OTHER
    }
}
