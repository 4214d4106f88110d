/*
 * Decodes one card record from JSON, mapping the snake_case keys card_number and holder_name onto
 * camelCase properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseCard(
        val id: Int,
        val brand: String,
        @SerialName("card_number") val cardNumber: String,
        @SerialName("holder_name") val holderName: String
)
