/*
 * Decodes an offer and its components from one JSON object; both keys are required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseFullOfferWithComponents(
    val offer: ResponseOfferFull,
    val components: ResponseOfferComponents,
)
