/*
 * Serializable urgent notification that holds an id, read from the JSON key "id", and a
 * DashboardInfo.Action, with hand-written equality, hashing and toString over those two fields.
 */
package ru.syneren.youfix.entity.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.syneren.youfix.api.model.DashboardInfo

@Serializable
class ConfirmDocsUrgentNotification(
        @SerialName("id") val notificationId: Int,
        val action: DashboardInfo.Action
) : UrgentNotification() {

    /**
     * Computed from notificationId with no backing field, so it adds no second serialized key.
     */
    override val id: Int get() = notificationId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmDocsUrgentNotification) return false

        if (notificationId != other.notificationId) return false
        if (action != other.action) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike; e.g. id 5 and action hash 7
     * give 31*5+7 = 162.
     */
    override fun hashCode(): Int {
        var result = notificationId
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConfirmDocsUrgentNotification(id=$notificationId, action=$action)"
    }
}
