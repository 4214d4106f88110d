/*
 * A serializable urgent notification that points one user, by targetUid, at one offer, with a text
 * description. The JSON key "id" is read into notificationId, which also answers the inherited id
 * property. Equality, hashing and the string form are written by hand over all four fields, so two
 * instances are equal only when every field matches.
 */
package ru.syneren.youfix.entity.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ForceMatchNotification(
        @SerialName("id") val notificationId: Int,
        val targetUid: Int,
        val offerId: Int,
        val description: String
) : UrgentNotification() {

    /**
     * This is a getter with no backing field, so kotlinx.serialization does not write it. The
     * value goes out once, under "id", through notificationId.
     */
    override val id: Int get() = notificationId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForceMatchNotification) return false

        if (notificationId != other.notificationId) return false
        if (targetUid != other.targetUid) return false
        if (offerId != other.offerId) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = notificationId
        result = 31 * result + targetUid
        result = 31 * result + offerId
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "ForceMatchNotification(id=$notificationId, targetUid=$targetUid, offerId=$offerId, description=$description)"
    }

}
