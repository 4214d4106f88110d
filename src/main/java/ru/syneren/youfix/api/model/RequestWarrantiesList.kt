/*
 * Serializable request body for a paged warranties list with optional status, date and text
 * filters, each field defaulting to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestWarrantiesList(
    val limit: Int? = null,
    val offset: Int? = null,

    @SerialName("status_group")
    val statusGroup: StatusGroup? = null,

    @SerialName("date_range")
    val dateRange: DateRange? = null,

    val text: String? = null
) {
    @Serializable
    enum class StatusGroup {
        @SerialName("created")
        CREATED,
        /**
         * Constants serialize to their SerialName strings, so ONCLAIMMODERATE becomes
         * on_claim_moderate.
         */
        @SerialName("on_claim_moderate")
        ONCLAIMMODERATE
    }
}
