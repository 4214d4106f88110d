/*
 * Serializable pair of a numeric id and a URL, both required when decoding.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class WarrantyPhoto(
        val id : Int,
        val url : String
)
