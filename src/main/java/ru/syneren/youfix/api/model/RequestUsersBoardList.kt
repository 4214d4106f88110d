/*
 * Request body holding a list of user ids, serialized under the JSON key users_ids.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUsersBoardList(
    @SerialName("users_ids") val usersIds: List<Int>,
)
