/*
 * Serializable request body for offer markers, combining a status group, geo filter and
 * remote-offer mode, with the category list and the two flags defaulting to null so they may be
 * absent when decoding.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestOffersMarkers(
    val categories: List<Int>? = null,

        @SerialName("status_group")
    val statusGroup: StatusGroup,
    val geo: MarkersGeoFilter,
        @SerialName("remote_offer")
    val remoteOffer: RemoteOffer,
        @SerialName("only_actual")
    val onlyActual: Boolean? = null,
        @SerialName("only_paid")
    val onlyPaid: Boolean? = null,
) {
    /**
     * Each constant is encoded by its SerialName, so OFFERSSEARCH travels as offers_search.
     */
    @Serializable
    enum class StatusGroup {
                @SerialName("offers_search")
        OFFERSSEARCH,
                @SerialName("my_categories")
        MYCATEGORIES,
    }

    /**
     * Encoded as local, remote or all.
     */
    @Serializable
    enum class RemoteOffer {
                @SerialName("local")
        LOCAL,
                @SerialName("remote")
        REMOTE,
                @SerialName("all")
        ALL,
    }
}
