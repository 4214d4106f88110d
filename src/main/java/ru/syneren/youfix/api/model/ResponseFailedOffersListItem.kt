/*
 * One failed offer entry; client becomes null when its key is absent from the input.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseFailedOffersListItem(
    val id: Int, val title: String, val client: BaseUser? = null
)
