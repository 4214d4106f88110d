/*
 * Models an offer's warranty claim as the API returns it, decoded with kotlinx.serialization.
 * Snake_case JSON keys map to camelCase properties, and optional fields become null when the JSON
 * leaves them out.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferWarranty(
    val id: Int,
    @SerialName("created_at") val createdAt: String,
    @SerialName("update_at") val updateAt: String? = null,
    val comment: String,
    @SerialName("comment_executor") val commentExecutor: String? = null,
    val status: Status,
    @SerialName("expire_in") val expireIn: String? = null,
    @SerialName("comment_moderator") val commentModerator: String? = null,
    val photos: List<WarrantyPhoto>? = null
) {
    /**
     * Each constant decodes only from the exact lowercase string in its SerialName. Status has no
     * default, so any other value makes decoding fail.
     */
    @Serializable
    enum class Status {
        @SerialName("created")
        CREATED,

        @SerialName("reexecuted")
        REEXECUTED,

        @SerialName("on_claim_moderate")
        ONCLAIMMODERATE,

        @SerialName("finishing")
        FINISHING,

        @SerialName("completed")
        COMPLETED,

        @SerialName("canceled")
        CANCELED,

        @SerialName("rejected")
        REJECTED
    }
}
