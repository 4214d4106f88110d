/*
 * Serializable urgent notification that reads its id from the JSON key "id" and carries a
 * DashboardInfo.Action; equals, hashCode and toString are written out over both fields.
 */
package ru.syneren.youfix.entity.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.syneren.youfix.api.model.DashboardInfo

@Serializable
class ConfirmEmailUrgentNotification(
        @SerialName("id") val notificationId: Int,
        val action: DashboardInfo.Action
) : UrgentNotification() {

    /**
     * Getter only, so no extra serialized property appears beside notificationId.
     */
    override val id: Int get() = notificationId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another ConfirmEmailUrgentNotification can match, so a
        // ConfirmDocsUrgentNotification with the same id and action is unequal.
        if (other !is ConfirmEmailUrgentNotification) return false

        if (notificationId != other.notificationId) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = notificationId
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConfirmEmailUrgentNotification(id=$notificationId, action=$action)"
    }
}
