/*
 * Wraps a required list of ResponseRespond items, so decoding fails when the responds key is
 * missing.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseResponds(val responds : List<ResponseRespond>)
