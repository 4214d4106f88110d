/*
 * Wraps an optional address read from JSON key user_address, null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserOfferBoardInfo(
    @SerialName("user_address")
    val userAddress: ResponseAddresses? = null
)
