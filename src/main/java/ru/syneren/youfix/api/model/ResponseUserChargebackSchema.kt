/*
 * Carries a user's first and second name for chargeback data; both keys are required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserChargebackSchema(
    @SerialName("first_name")
    val firstName: String,
    @SerialName("second_name")
    val secondName: String,
)
