/*
 * Decodes one JSON object that pairs a sig string with its clone components.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseFullCloneOfferWithComponents(
    val sig: String,
    val components: ResponseOfferCloneComponents,
)
