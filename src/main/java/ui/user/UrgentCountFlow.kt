/*
 * A cold Int flow over urgent-notification snapshots; each collection collects the source afresh
 * and passes on only each snapshot's total count.
 */
package ui.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.notifications.UrgentNotificationsInfoSource

class UrgentCountFlow(
    private val source: Flow<UrgentNotificationsInfoSource.UrgentNotificationsInfo>
): Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(UrgentCountCollector(collector))
    }
}
