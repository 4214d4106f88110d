/*
 * Decodes a JSON object whose transfers key holds a list of ResponseTransfer items.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTransfersList(
    val transfers: List<ResponseTransfer>
)
