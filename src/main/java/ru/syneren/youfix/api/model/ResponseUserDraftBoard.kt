/*
 * Holds a draft's short categories and address; either may be absent in JSON.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserDraftBoard (
        val categories: List<ResponseShortCategoryBoard>? = null,
        val address: ResponseAddress? = null
)
