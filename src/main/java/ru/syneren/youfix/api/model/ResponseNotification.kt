/*
 * Decodes one notification from JSON with kotlinx.serialization, mapping snake_case keys to
 * properties; entityId, title and body may be missing and become null, while isRead and createdAt
 * must be present.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseNotification(
    val id: Int,
    @SerialName("notification_type")
    val notificationType: NotificationType,
    @SerialName("entity_id")
    val entityId: Int? = null,
    val title: String? = null,
    val body: String? = null,
    @SerialName("is_read")
    val isRead: Boolean,
    @SerialName("created_at")
    val createdAt: String
) {
    /**
     * Decoding turns the JSON strings "offer", "system" and "advertisement" into these constants.
     */
    @Serializable
    enum class NotificationType {
        @SerialName("offer")
        OFFER,
        @SerialName("system")
        SYSTEM,
        @SerialName("advertisement")
        ADVERTISEMENT
    }
}
