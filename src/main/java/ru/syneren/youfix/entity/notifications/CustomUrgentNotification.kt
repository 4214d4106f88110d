/*
 * Serializable urgent notification with a required id, read from the JSON key "id", and a
 * DashboardInfo.Action, plus optional title, description, icon URL, offer id, two
 * ResponseDashboardAction values and a URL. Equals, hashCode and toString are written by hand over
 * all nine constructor properties in declaration order.
 */
package ru.syneren.youfix.entity.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.syneren.youfix.api.model.DashboardInfo
import ru.syneren.youfix.api.model.ResponseDashboardAction

@Serializable
class CustomUrgentNotification(
        @SerialName("id") val notificationId: Int,
        private val action: DashboardInfo.Action,
        val title: String?,
        val description: String?,
        val iconUrl: String?,
        val offerId: Int?,
        val primaryAction: ResponseDashboardAction?,
        val secondaryAction: ResponseDashboardAction?,
        val url: String?
) : UrgentNotification() {

    override val id: Int get() = notificationId

    /**
     * Compares fields in declaration order and stops at the first mismatch; two nulls in the same
     * field count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomUrgentNotification) return false

        if (notificationId != other.notificationId) return false
        if (action != other.action) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (iconUrl != other.iconUrl) return false
        if (offerId != other.offerId) return false
        if (primaryAction != other.primaryAction) return false
        if (secondaryAction != other.secondaryAction) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Each null field adds 0 before the next multiply by 31; e.g. id 2, action hash 3 and all else
     * null give 2*31+3 = 65, then 65*31^7 for the seven nulls, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = notificationId
        result = 31 * result + action.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (offerId?.hashCode() ?: 0)
        result = 31 * result + (primaryAction?.hashCode() ?: 0)
        result = 31 * result + (secondaryAction?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    /**
     * Includes the private action, so the printed form shows every constructor field.
     */
    override fun toString(): String {
        return "CustomUrgentNotification(id=$notificationId, action=$action, title=$title, description=$description" +
                ", iconUrl=$iconUrl, offerId=$offerId, primaryAction=$primaryAction, secondaryAction=$secondaryAction, url=$url)"
    }
}
