/*
 * Serializable wrapper around a single sig string, encoded as a one-key JSON object.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferChangeDateTimeAccept(val sig: String)
