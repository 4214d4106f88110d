/*
 * Keeps a summary of urgent notifications in a shared flow that replays the latest value: the
 * total count, plus the single item when exactly one exists. launchStartUp loads the first page,
 * onUrgentNotificationsCountChanged and onUserNotified rewrite the replayed value, and a logout
 * clears both the replay and the notified flag. Every emission runs in a coroutine on a scope
 * built from the app scope. The notified flag itself lives in UserNotifiedDao and is read and
 * written directly on the caller's thread.
 */
package app.notifications

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import app.base.AppCoroutineScope
import app.common2.Logger2
import app.logout.LogoutEventSource2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.syneren.youfix.entity.notifications.UrgentNotification
import kotlin.coroutines.CoroutineContext

class UrgentNotificationsInfoSource(
    appScope: AppCoroutineScope,
    workContext: CoroutineContext,
    private val getUrgentNotificationsUseCase: GetUrgentNotificationsUseCase,
    private val loggerFactory: Logger2.LoggerFactory,
    private val wasUserNotifiedDao: UserNotifiedDao,

    logoutSource: LogoutEventSource2,
) {

    /**
     * Adds the work context, the SkipGlobalCancellation element and a name to the app scope; every
     * coroutine this class launches runs here.
     */
    private val scope: CoroutineScope = appScope +
            workContext +
            AppCoroutineScope.CancellationElement.SkipGlobalCancellation +
            CoroutineName("UrgentNotificationsInfoSource")

    private val log by lazy { loggerFactory.forClass(this::class) }

    /**
     * With replay = 1, late collectors get the last summary, and the other methods read it back
     * through replayCache; null marks a failed start-up load.
     */
    private val _info: MutableSharedFlow<UrgentNotificationsInfo?> = MutableSharedFlow(replay = 1)
    val info: SharedFlow<UrgentNotificationsInfo?> = _info

    fun hasUserBeenNotified(): Boolean {
        return wasUserNotifiedDao.isUserNotified()
    }

    data class UrgentNotificationsInfo(
        val totalCount: Int,
        val firstItem: UrgentNotification?,
    )

    init {
        logoutSource.eventFlow.onEach {
            wasUserNotifiedDao.setUserNotified(false)
            // After the reset, new collectors get nothing until the next emission, and a later
            // count change builds info with firstItem null.
            _info.resetReplayCache()
        }.launchIn(scope)
    }

    fun launchStartUp() {
        scope.launch {
            try {
                val currentLanguage =
                    ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0].let {
                        // The language comes from the first system locale, so "es_MX" maps to
                        // "es"; anything other than es or ru falls back to "en".
                        when {
                            it.toString().startsWith("es") -> "es"
                            it.toString().startsWith("ru") -> "ru"
                            else -> "en"
                        }
                    }
                // Limit 1 from the start asks mainly for the total count and the first item.
                val pageItems = getUrgentNotificationsUseCase.load(
                    GetUrgentNotificationsUseCase.GetUrgentNotificationsParams(
                        limit = 1,
                        offset = 0,
                        lang = currentLanguage,
                    )
                )
                _info.emit(
                    UrgentNotificationsInfo(
                        totalCount = pageItems.totalItemsCount,
                        firstItem = pageItems.pageItems.getOrNull(0)
                            ?.takeIf { pageItems.totalItemsCount == 1 },
                    )
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope does not turn into a null emission.
                throw e
            } catch (e: Throwable) {
                log.error(e)
                _info.emit(null)
            }
            log.debug("#StartUp Launch completed")
        }
    }

    fun onUrgentNotificationsCountChanged(count: Int) {
        scope.launch {
            // Reading the replayed summary lets an existing firstItem survive a count change; when
            // the cache is empty, for example after logout, a summary with no item is built
            // instead.
            val last = _info.replayCache.firstOrNull()
            _info.emit(
                last?.copy(totalCount = count) ?: UrgentNotificationsInfo(
                    totalCount = count,
                    firstItem = null,
                )
            )
        }
    }

    fun onUserNotified() {
        // The flag is written at once, before the launched emission drops firstItem; if the cache
        // is empty or holds null, null is emitted.
        wasUserNotifiedDao.setUserNotified(true)

        scope.launch {
            val info = _info.replayCache.firstOrNull()
            _info.emit(info?.copy(firstItem = null))
        }
    }

    fun resetUserNotified() {
        wasUserNotifiedDao.setUserNotified(false)
    }
}
