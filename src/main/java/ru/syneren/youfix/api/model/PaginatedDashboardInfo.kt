/*
 * Serializable page of dashboard requests; only requests and total are readable outside the class.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PaginatedDashboardInfo(
    val requests: List<DashboardInfo>,
    private val limit: Int,
    private val offset: Int,
    val total: Int
)
