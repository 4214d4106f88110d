/*
 * Pairs an integer id with a list of RequestUploadFiles values, serializable by
 * kotlinx.serialization.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestBoardFileComponentValue(
    val id: Int,
    val value: List<RequestUploadFiles>,
)
