package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseFictiveWorksListFictiveWorks(
    val oid: Int,
    val rid: Int,
    val status: Status,
    @SerialName("created_at")
    val createdAt: String,
) {
    /**
     * A status string other than these three makes decoding throw, since the field has no default
     * to fall back on.
     */
    @Serializable
    enum class Status {
        /**
         * Документ просто создан, но ещё никогда не проходил модерацию
         */
        @SerialName("created")
        CREATED,

        /**
         * Документ на модерации
         */
        @SerialName("moderate")
        MODERATE,

        /**
         * Документ отклонён на модерации
         */
        @SerialName("declined")
        DECLINED,
    }
}
