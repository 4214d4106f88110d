/*
 * Urgent notification pairing its id with a DashboardInfo action, serialized as an
 * UrgentNotification subtype.
 */
package ru.syneren.youfix.entity.notifications

import kotlinx.serialization.Serializable
import ru.syneren.youfix.api.model.DashboardInfo

@Serializable
data class UploadDocumentsUrgentNotification(
    override val id: Int,
    val action: DashboardInfo.Action
) : UrgentNotification()
