/*
 * Reduces each urgent-notifications snapshot to its total count and emits that count downstream,
 * suspending until the downstream collector takes it.
 */
package ui.user

import kotlinx.coroutines.flow.FlowCollector
import app.notifications.UrgentNotificationsInfoSource

class UrgentCountCollector(
    private val downstream: FlowCollector<Int>
): FlowCollector<UrgentNotificationsInfoSource.UrgentNotificationsInfo> {

    override suspend fun emit(value: UrgentNotificationsInfoSource.UrgentNotificationsInfo) {
        downstream.emit(value.totalCount)
    }
}
