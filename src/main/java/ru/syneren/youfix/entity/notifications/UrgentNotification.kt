/*
 * Sealed serializable base class, so every subtype must supply an integer id.
 */
package ru.syneren.youfix.entity.notifications

import kotlinx.serialization.Serializable

@Serializable
sealed class UrgentNotification {
    abstract val id: Int
}
