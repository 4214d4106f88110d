/*
 * Holds a single integer id decoded from a serialized body.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class InlineResponse200 (

    val id: kotlin.Int
)
