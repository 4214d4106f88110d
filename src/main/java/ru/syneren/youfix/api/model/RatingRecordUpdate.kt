/*
 * Pairs a required comment with a target_uid sent as a Double.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingRecordUpdate(
    val comment: String,
    @SerialName("target_uid")
    val targetUid: Double,
)
