/*
 * Error body with an integer code, a message, and a nested amount object read from the "data" key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InsufficientFundsError (

    val code: kotlin.Int,

    val message: kotlin.String,

    @SerialName(value = "data")
    val _data: InsufficientFundsErrorData
)
