/*
 * Decodes a JSON object whose transfers key holds the board transfer entries.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTransfersBoardList(
    val transfers: List<ResponseTransferBoard>
)
