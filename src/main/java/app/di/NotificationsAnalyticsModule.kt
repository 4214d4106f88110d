package app.di

import app.analytics.AnalyticsSinkGroup
import app.analytics.ComposeAnalytics
import app.analytics.EventConsumer
import app.analytics.ResultListener
import app.base.AppCoroutineScope
import app.domain.user.DeepLinkParser
import app.storage.BuildFlags
import dynamiclink.DynamicLinkResolver
import kotlinx.coroutines.Dispatchers
import notification.GetAndSendPushTokenUseCase
import notification.PushTokenStore
import notification.SendPushTokenRequest
import notification.UpdateAndSendPushTokenUseCase
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import stubs.analytics.AnalyticsServiceStandIn

/**
 * Analytics (the event hub and its sinks), push tokens and dynamic links.
 */
val notificationsAnalyticsModule by lazy {
    DI.Module(
        name = "youFixNotificationsAnalyticsModule",
    ) {
        // One stand-in takes both the events and the user properties, as the analytics services do.
        bindSingleton { AnalyticsServiceStandIn() }

        bindSingleton<EventConsumer> {
            ComposeAnalytics(
                listOf(instance<AnalyticsServiceStandIn>()),
                BuildFlags,
                instance(),
                Dispatchers.IO,
                instance<AppCoroutineScope>(),
            )
        }

        bindSingleton<ResultListener> {
            AnalyticsSinkGroup(listOf(instance<AnalyticsServiceStandIn>()))
        }

        bindSingleton<DeepLinkParser> { DynamicLinkResolver(instance()) }

        // The push token and whether it was sent, kept in the preferences.
        bindSingleton<PushTokenStore> { app.state.PushTokenStore(instance(), instance(), instance()) }

        bindProvider { SendPushTokenRequest(instance(), instance(), instance()) }

        bindProvider { GetAndSendPushTokenUseCase(instance(), instance(), instance()) }

        bindProvider { UpdateAndSendPushTokenUseCase(instance(), instance(), instance(), instance()) }
    }
}
