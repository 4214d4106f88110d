/*
 * Holds a code and message pair decoded from JSON, and both keys are required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Success(
    @SerialName("code")
    val code: Int,
    @SerialName("message")
    val message: String
)
