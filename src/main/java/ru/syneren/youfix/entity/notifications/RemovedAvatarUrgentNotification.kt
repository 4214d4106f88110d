/*
 * A serializable urgent notification saying an avatar was removed, carrying a comment and the
 * avatar's URL. The JSON key "id" fills notificationId, which backs the inherited id property.
 * Equality, hashing and toString are hand-written over all three fields.
 */
package ru.syneren.youfix.entity.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RemovedAvatarUrgentNotification(
        @SerialName("id") val notificationId: Int,
        val comment: String,
        val avatarUrl: String
) : UrgentNotification() {

    override val id: Int get() = notificationId
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemovedAvatarUrgentNotification) return false

        if (notificationId != other.notificationId) return false
        if (comment != other.comment) return false
        if (avatarUrl != other.avatarUrl) return false

        return true
    }

    /**
     * Starts from notificationId and folds in comment then avatarUrl, each step multiplied by 31.
     * Equal instances therefore always hash alike.
     */
    override fun hashCode(): Int {
        var result = notificationId
        result = 31 * result + comment.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemovedAvatarUrgentNotification(id=$notificationId, comment=$comment, avatarUrl=$avatarUrl)"
    }

}
