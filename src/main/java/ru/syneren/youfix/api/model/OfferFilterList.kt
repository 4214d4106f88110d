/*
 * Wraps the saved offer filters under a single filters key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * With no default, decoding fails when the filters key is missing.
 */
@Serializable
data class OfferFilterList(
    val filters: List<SavedOfferFilter>
)
