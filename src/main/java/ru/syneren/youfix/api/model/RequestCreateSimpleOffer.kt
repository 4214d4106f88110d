/*
 * Serializable payload of phone, cid, uid, title, description, postcode, platform and token.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * JSON keys match the property names exactly.
 */
@Serializable
data class RequestCreateSimpleOffer (
        val phone: String,
        val cid: Int,
        val uid: Int,
        val title: String,
        val description: String,
        val postcode: String,
        val platform: String,
        val token: String
)
