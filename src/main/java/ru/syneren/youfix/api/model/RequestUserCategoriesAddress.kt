/*
 * Serializable request with optional category ids and address id, both null by default, under
 * snake_case keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class RequestUserCategoriesAddress(
    @SerialName("category_ids")
    val categoryIds: List<Int>? = null,

    @SerialName("address_id")
    val addressId: Int? = null
)
