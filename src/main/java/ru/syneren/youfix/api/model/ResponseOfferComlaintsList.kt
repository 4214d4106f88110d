/*
 * Wraps the complaint records decoded from a JSON object's complaints array.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferComlaintsList(
        val complaints: List<ResponseOfferComlaints>
)
