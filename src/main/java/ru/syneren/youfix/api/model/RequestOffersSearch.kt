/*
 * Holds a serializable offer-search request. Categories, the three only-flags, geo, relevance and
 * paging are optional and default to null. statusGroup and remoteOffer have no default, so every
 * request must set them. Each snake_case SerialName sets the key or enum string used in the
 * encoded form.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestOffersSearch(
    val categories: List<Int>? = null,
    @SerialName("only_vacant")
    val onlyVacant: Boolean? = null,
    @SerialName("only_actual")
    val onlyActual: Boolean? = null,
    @SerialName("only_paid")
    val onlyPaid: Boolean? = null,
    @SerialName("status_group")
    val statusGroup: StatusGroup,
    val geo: OffersGeoFilter? = null,
    val relevance: OffersRelevanceEnum? = null,
    val limit: Int? = null,
    val offset: Int? = null,
    @SerialName("remote_offer")
    val remoteOffer: RemoteOffer
) {
    @Serializable
    enum class RemoteOffer {
        @SerialName("local")
        LOCAL,

        @SerialName("remote")
        REMOTE,

        @SerialName("all")
        ALL
    }

    /**
     * The constant names drop the underscore that the encoded strings keep, so OFFERSSEARCH is
     * written as "offers_search" and MYCATEGORIES as "my_categories".
     */
    @Serializable
    enum class StatusGroup {
        @SerialName("offers_search")
        OFFERSSEARCH,

        @SerialName("my_categories")
        MYCATEGORIES
    }
}
