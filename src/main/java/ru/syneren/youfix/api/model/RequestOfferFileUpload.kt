/*
 * Serializable body holding one required filename string; decoding fails without it.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferFileUpload(
    val filename: String,
)
