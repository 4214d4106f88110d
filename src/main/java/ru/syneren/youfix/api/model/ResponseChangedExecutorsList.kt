/*
 * Holds one page of changed executors with its paging values.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * A missing executors key decodes as null.
 */
@Serializable
data class ResponseChangedExecutorsList(
    val limit: Int,
    val offset: Int,
    val total: Int,
    val executors: List<ChangedExecutor>? = null
)
