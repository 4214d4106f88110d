/*
 * Models an offer's change history decoded from JSON: general changelog entries, component changes
 * and releases.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every list defaults to null, so a body missing any key still decodes.
 */
@Serializable
data class ResponseOfferChangeLog(
    val changelog: List<ResponseChangelog>? = null,
    @SerialName("components_change_log") val componentsChangeLog: List<ResponseComponentChangeLog>? = null,
    @SerialName("offer_release") val offerRelease: List<ResponseOfferRelease>? = null
)
