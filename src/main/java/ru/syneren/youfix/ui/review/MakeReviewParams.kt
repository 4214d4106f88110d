/*
 * Bundles everything a review screen needs into one serializable value: the offer, an optional
 * respond, the actor being rated, the reviewer's role and scenario, any earlier rating or comment,
 * and an analytics flow. The nested Reason says why the review is requested, and each variant
 * fixes a sentiment and whether the task counts as stopped.
 */
package ru.syneren.youfix.ui.review

import kotlinx.serialization.Serializable
import app.analytics.AnalyticsFlow
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.ui.offer.card.RateScenario

@Serializable
data class MakeReviewParams(
    val offer: Offer,
    val respond: Respond?,
    val personToReview: OfferActor,
    val role: UserRole,
    val scenario: RateScenario,
    val previousRating: Int? = null,
    val previousComment: String? = null,
    val reason: Reason = Reason.Other(),
    val flow: AnalyticsFlow
) {

    /**
     * Defaults to Other, which gives a NEUTRAL flow and a task that is not stopped.
     */
    @Serializable
    sealed class Reason {
        enum class Flow {
            NEGATIVE, POSITIVE, NEUTRAL
        }

        abstract val flow: Flow

        abstract val isTaskStopped: Boolean

        /**
         * TaskCanceled, ChangeExecutor and ContinueExecutorSearch each report NEGATIVE and a
         * stopped task.
         */
        @Serializable
        data class TaskCanceled(
            val canceledBy: UserRole,
        ) : Reason() {
            override val flow: Flow = Flow.NEGATIVE
            override val isTaskStopped: Boolean get() = true
        }

        @Serializable
        object ChangeExecutor : Reason() {
            override val flow: Flow = Flow.NEGATIVE
            override val isTaskStopped: Boolean get() = true
        }

        @Serializable
        object ContinueExecutorSearch : Reason() {
            override val flow: Flow = Flow.NEGATIVE
            override val isTaskStopped: Boolean get() = true
        }

        @Serializable
        object CompleteOfferByClient : Reason() {
            override val flow: Flow get() = Flow.POSITIVE
            override val isTaskStopped: Boolean get() = false
        }

        @Serializable
        data class Other(override val flow: Flow = Flow.NEUTRAL) : Reason() {
            override val isTaskStopped: Boolean get() = false
        }
    }
}
