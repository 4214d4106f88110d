/*
 * Serializable callback body holding one required string id with no default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestMerchantOrderWellanorCallback(
    val id: String
)
