/*
 * Serializable page of warranties with limit, offset and total; an absent warranties key decodes
 * as null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseWarrantiesList(
    val limit: Int,
    val offset: Int,
    val total: Int,
    val warranties: List<ResponseWarranty>? = null,
)
