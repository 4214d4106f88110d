/*
 * Wraps a board account list decoded from a required JSON accounts key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseBoardUserAccounts(
    val accounts: List<ResponseBoardAccount>
)
