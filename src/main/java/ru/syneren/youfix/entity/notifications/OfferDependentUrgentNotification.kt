/*
 * A serializable urgent notification tied to one offer, where kind picks one of three situations.
 * offerInfo carries a snapshot of the offer: its id, title, description, a response count and a
 * list of Respond objects. Equality cascades. The outer equals compares offerInfo through
 * OfferInfo.equals, which compares the list element by element and so depends on Respond's own
 * equals. Each hashCode mixes the same fields its equals compares, which keeps instances usable as
 * map keys and in sets.
 */
package ru.syneren.youfix.entity.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.Respond

@Serializable
class OfferDependentUrgentNotification(
        @SerialName("id") val notificationId: Int,
        val offerInfo: OfferInfo,
        val kind: Kind
) : UrgentNotification() {

    override val id: Int get() = notificationId
    /**
     * Kotlinx.serialization encodes these constants by their names by default. Renaming a constant
     * therefore changes which wire values are accepted.
     */
    enum class Kind {
        COMPLETE_OFFER,
        NEW_RESPONSES,
        RATE_EXECUTOR
    }

    @Serializable
    class OfferInfo(
            val offerId: Int,
            val title: String,
            val description: String,
            val respondsCount: Int,
            val forceMatchRequests: List<Respond>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OfferInfo) return false

            if (offerId != other.offerId) return false
            if (title != other.title) return false
            if (description != other.description) return false
            if (respondsCount != other.respondsCount) return false
            // List equality depends on order. The same responds in a different order make the two
            // OfferInfo objects unequal.
            if (forceMatchRequests != other.forceMatchRequests) return false

            return true
        }

        override fun hashCode(): Int {
            var result = offerId
            result = 31 * result + title.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + respondsCount
            // List.hashCode folds its elements in order, matching the order-sensitive comparison
            // in equals.
            result = 31 * result + forceMatchRequests.hashCode()
            return result
        }

        override fun toString(): String {
            return "OfferInfo(offerId=$offerId, title=$title, description=$description, respondsCount=$respondsCount, forceMatchRequests=$forceMatchRequests)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferDependentUrgentNotification) return false

        if (notificationId != other.notificationId) return false
        if (offerInfo != other.offerInfo) return false
        if (kind != other.kind) return false

        return true
    }

    override fun hashCode(): Int {
        var result = notificationId
        result = 31 * result + offerInfo.hashCode()
        // An enum's hashCode is its identity hash. The result is consistent within one run but can
        // differ between processes, so it must not be persisted.
        result = 31 * result + kind.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfferDependentUrgentNotification(id=$notificationId, offerInfo=$offerInfo, kind=$kind)"
    }
}
