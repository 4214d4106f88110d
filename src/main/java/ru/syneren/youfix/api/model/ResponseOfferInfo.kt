/*
 * Holds optional offer display details; each field decodes as null when missing, and the
 * snake_case JSON keys map to camelCase properties through SerialName.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferInfo(
    val title: String? = null,
    @SerialName(value = "icon_svg")
    val iconSvg: String? = null,
    @SerialName(value = "icon_png")
    val iconPng: String? = null,
    @SerialName(value = "created_at")
    val createdAt: String? = null
)
