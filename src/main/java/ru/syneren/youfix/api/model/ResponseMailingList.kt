/*
 * Decodes a page of mailings with offset, limit and total; missing keys become null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseMailingList (
    val mailing: List<ResponseMailing>? = null,
    val offset: Int? = null,
    val limit: Int? = null,
    val total: Int? = null
)
