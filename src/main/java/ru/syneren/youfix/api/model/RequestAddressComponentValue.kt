/*
 * Serializable id with an optional address and aid, each decoding as null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestAddressComponentValue(
    val id: Int,
    val address: RequestAddress? = null,
    val aid: Int? = null
)
