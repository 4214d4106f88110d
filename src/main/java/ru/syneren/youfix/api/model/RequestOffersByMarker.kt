/*
 * Request body that asks for offers by their integer ids within one required status group, with
 * optional category, actuality, payment and paging filters.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestOffersByMarker(
    val categories: List<Int>? = null,
    @SerialName("status_group") val statusGroup: StatusGroup,
    val offers: List<Int>,
    @SerialName("only_actual") val onlyActual: Boolean? = null,
    @SerialName("only_paid") val onlyPaid: Boolean? = null,
    val limit: Int? = null,
    val offset: Int? = null
) {
    /**
     * Each constant is serialized as its snake_case SerialName string, so renaming a constant
     * leaves its wire value unchanged.
     */
    @Serializable
    enum class StatusGroup {
        @SerialName("offers_search")
        OFFERSSEARCH,
        @SerialName("my_categories")
        MYCATEGORIES
    }
}
