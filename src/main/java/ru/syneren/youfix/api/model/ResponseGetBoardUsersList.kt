/*
 * Decodes a JSON object whose required users_info array fills the usersInfo list.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseGetBoardUsersList(
    @SerialName("users_info")
    val usersInfo: List<ResponseGetBoardUsersListItem>,
)
