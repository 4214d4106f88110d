/*
 * Serializable pairing of an integer id with a list of strings as its value.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestBoardPhotoComponentValue(
    val id: Int,
    val value: List<String>,
)
