/*
 * Models an executor; the JSON must contain the id and both names, while missing offers decode as
 * null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangedExecutor(
    val id: Int,
    @SerialName("first_name")val firstName: String,
    @SerialName("second_name")val secondName: String,
    val offers: List<ResponseOffer>?=null
)
