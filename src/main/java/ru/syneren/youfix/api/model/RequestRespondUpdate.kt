/*
 * Serializable request body with the same keys as RequestRespondAdd except promocode; all five
 * fields default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestRespondUpdate(
    @SerialName("executor_price")
    val executorPrice: Double? = null,
    @SerialName("diagnostics_price")
    val diagnosticsPrice: Double? = null,
    val comment: String? = null,
    @SerialName("extended_warranty_days")
    val extendedWarrantyDays: Int? = null,
    @SerialName("remote_can_arrive")
    val remoteCanArrive: Boolean? = null
)
