/*
 * Wraps an optional list of category settings for kotlinx serialization.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * When the categories field is absent, decoding yields null rather than an empty list.
 */
@Serializable
data class CategoriesSettings(
        val categories: List<CategorySettings>? = null
)
