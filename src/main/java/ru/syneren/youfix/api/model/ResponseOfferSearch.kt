/*
 * Holds one offer search result decoded from JSON by kotlinx.serialization, with a nested address
 * and an optional respond object.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if any property without a null default is missing from the JSON. Keys named in
 * SerialName, such as created_at, are mapped onto camelCase properties.
 */
@Serializable
data class ResponseOfferSearch(
    @SerialName("id") val id: Int,
    @SerialName("uid") val uid: Int,
    @SerialName("cid") val cid: Int,
    @SerialName("created_at") val createdAt: String,
    val description: String,
    val address: ResponseAddress,
    val title: String,
    val status: String,
    @SerialName("actual_price") val actualPrice: Double? = null,
    @SerialName("icon_png") val iconPng: String? = null,
    val phone: String? = null,
    @SerialName("avail_pre_matches") val availPreMatches: Int,
    val respond: ResponseSearchRespond? = null,
    @SerialName("responds_count") val respondsCount: Int,
    @SerialName("remote_offer") val remoteOffer: Boolean
)
