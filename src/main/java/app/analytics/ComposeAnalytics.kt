/*
 * Event consumer that logs every tracked event and, when the build flag is on, forwards it to each
 * sink on a background coroutine. The private scope is created on first send.
 */
package app.analytics

import app.common2.Logger2
import app.storage.BuildFlags
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class ComposeAnalytics(
    private val analytics: List<EventConsumer>,
    private val isAnalyticsEventsSendingEnabled: BuildFlags,
    loggerFactory: Logger2.LoggerFactory,
    workContext: CoroutineContext,
    appScope: CoroutineScope,
) : EventConsumer {
    private val logger: Logger2 by lazy { loggerFactory.forClass(this::class) }

    // Supervised child of the app scope; failures in the sinks are only logged
    private val appScope: CoroutineScope by lazy {
        // Inside this lambda, appScope is the constructor parameter, so the new job is a child of
        // the app's job and ends when that scope is cancelled.
        CoroutineScope(
            workContext + SupervisorJob(appScope.coroutineContext.job) + CoroutineName("Analytics") +
                    CoroutineExceptionHandler { _, throwable ->
                        logger.error(throwable)
                    }
        )
    }

    override fun track(event: AnalyticsEvent) {
        logger.info("AnalyticsEvent(name=${event.eventName}, params=${event.params})")
        if (isAnalyticsEventsSendingEnabled.isEnabled()) {
            appScope.launch {
                // Sinks run one after another; a sink that throws skips the rest for this event,
                // while the supervisor keeps later launches working.
                analytics.forEach { sink ->
                    sink.track(event)
                }
            }
        }
    }

}
