/*
 * Four optional counts decoded together.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * Missing keys decode as null through the defaults.
 */
@Serializable
data class OfferCounters(
    val launched: Int ?= null,
    val cancelled: Int ?= null,
    val completed: Int ?= null,
    val refused: Int ?= null,
)
