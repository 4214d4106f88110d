/*
 * Serializable request body whose six fields all default to null, so a caller sets only those it
 * needs.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestRespondAdd(
    @SerialName("executor_price")
    val executorPrice: Double? = null,
    val comment: String? = null,
    @SerialName("extended_warranty_days")
    val extendedWarrantyDays: Int? = null,
    @SerialName("remote_can_arrive")
    val remoteCanArrive: Boolean? = null,
    val promocode: String? = null,
    @SerialName("diagnostics_price")
    val diagnosticsPrice: Double? = null
)
