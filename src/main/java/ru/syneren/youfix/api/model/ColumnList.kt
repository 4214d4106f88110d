/*
 * Serializable pairing of a domain with its columns; both keys are required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ColumnList(
    val domain: String,
    val columns: List<ResponseColumn>,
)
