/*
 * Wraps dashboard entries decoded from the required JSON array "requests".
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable

data class DashboardInfoList (

    
    val requests: kotlin.collections.List<DashboardInfo>

)
