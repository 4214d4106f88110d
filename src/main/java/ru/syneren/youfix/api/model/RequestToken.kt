/*
 * Serializable request body that sends the access token under the key access_token.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestToken(@SerialName("access_token") val accessToken: String)
