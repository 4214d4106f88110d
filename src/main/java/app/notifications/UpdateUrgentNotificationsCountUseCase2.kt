/*
 * Fetches the current notification count from getCount and passes it to the info source, which
 * updates its replayed summary asynchronously.
 */
package app.notifications

class UpdateUrgentNotificationsCountUseCase2(
    private val getCount: GetNotificationsCountUseCaseImpl,
    private val urgentNotificationsInfoSource: UrgentNotificationsInfoSource,
) : UpdateUrgentNotificationsCountUseCase {

    override suspend fun load(params: Unit) {
        val count = getCount.invoke(Unit)
        urgentNotificationsInfoSource.onUrgentNotificationsCountChanged(count)
    }
}
