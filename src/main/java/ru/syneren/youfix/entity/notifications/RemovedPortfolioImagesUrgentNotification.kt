/*
 * Serializable urgent notification reporting removed portfolio images, identified by the inherited
 * id.
 */
package ru.syneren.youfix.entity.notifications

import kotlinx.serialization.Serializable

@Serializable
data class RemovedPortfolioImagesUrgentNotification(
    override val id: Int,
    val removedImages: RemovedImages
) : UrgentNotification() {
    /**
     * Image strings paired with a comment that may be null.
     */
    @Serializable
    data class RemovedImages(val images: List<String>, val comment: String?)
}
