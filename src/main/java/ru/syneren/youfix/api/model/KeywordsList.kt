/*
 * Serializable wrapper around a list of keyword strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class KeywordsList (

    val keywords: kotlin.collections.List<kotlin.String>
)
