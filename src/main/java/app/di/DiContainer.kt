/*
 * Declares the Kodein module "app", which binds the app's use cases, presenters, adapters and
 * notification services to concrete classes. Bindings marked `singleton` are built on first
 * retrieval and then shared by every consumer. Bindings marked `factory` build a new object for
 * each retrieval from the caller's `Params`. Each `instance()` resolves another binding by type
 * when its block runs, so the order of declarations here does not matter. Several resolved types,
 * such as `TextProvider`, `SessionStore` and `AppCoroutineScope`, are not bound in this module,
 * and retrieval fails if no imported module supplies them.
 */
package app.di

import app.analytics.EventConsumer
import app.api.request.ApiUseCase
import app.base.AppCoroutineScope
import app.common2.Logger2
import app.common2.TextProvider
import app.dashboard.NotificationAdapter
import app.dashboard.UrgentNotificationListPresenter
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import app.offer.format.DateTimePattern as DatePattern
import app.domain.offer.OfferDetailsLoader
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.galnotro.FetchGalnoTroUseCase
import app.galnotro.GetOwnGalnoTroUseCase
import app.galnotro.OwnGalnoTroUseCase
import app.galnotro.SetGalnoTroUseCase
import app.galnotro.SetOwnGalnoTroUseCase
import app.logout.LogoutEventSource2
import app.notifications.GetNotificationsUseCase
import app.notifications.GetNotificationsUseCaseImpl
import app.notifications.GetUrgentNotificationsUseCase
import app.notifications.MarkUrgentNotificationAsSolvedUseCase
import app.notifications.PageThroughNotifications
import app.notifications.PageThroughNotificationsImpl
import app.notifications.PageThroughUrgentNotifications
import app.notifications.PageThroughUrgentNotificationsImpl
import app.notifications.UrgentNotificationsInfoSource
import app.notifications.UserNotifiedDao
import notifications.UrgentNotificationState as DoNotificationsStateHolder
import app.offer.category.OfferActions2
import app.offer.complete.CompleteOfferPresenter
import app.preferences.SessionStore
import app.respond.FetchRespondsUseCase
import app.ui.base.BasePresenter
import app.fiscal.GalnoTroViewModel as ContactUsPresenter
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.syneren.youfix.domain.auth.RequestCallCodeRequest
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.domain.auth.RequestCodeUseCase
import ru.syneren.youfix.domain.auth.RequestSmsCodeRequest
import ru.syneren.youfix.domain.auth.SmsAuthUseCase
import ru.syneren.youfix.ui.user.NoMatchesNotificationPresenter
import ru.syneren.youfix.ui.user.galnotro.GalnoTroPresenter

/**
 * Kotlin's default `lazy` builds the module once, on first access of `appModule`, with
 * synchronized initialisation, so every container importing it gets the same `DI.Module` object.
 */
val appModule: DI.Module by lazy {
    DI.Module("app") {
        // The `instance()` calls inside the channel lambda run only when `RequestCodeUseCase`
        // invokes the lambda. That means the three dependencies are looked up for each request.
        // The trailing `instance()` argument is resolved once, when the singleton is created.
        bind<RequestCode>() with singleton {
            // Picks the code request implementation for the channel chosen by the user
            RequestCodeUseCase({ channel ->
                when (channel) {
                    // SMS and WhatsApp both pass the literal `false`. It is a positional
                    // constructor argument, so its place in each call must follow that class's
                    // parameter order.
                    RequestCode.Channel.SMS -> {
                        val apiDependencies: ApiUseCase.Dependencies = instance()
                        val textProvider: TextProvider = instance()
                        val sessionStore: SessionStore = instance()
                        RequestSmsCodeRequest(apiDependencies, textProvider, sessionStore, false)
                    }

                    RequestCode.Channel.CALL -> {
                        val apiDependencies: ApiUseCase.Dependencies = instance()
                        val textProvider: TextProvider = instance()
                        val sessionStore: SessionStore = instance()
                        RequestCallCodeRequest(apiDependencies, textProvider, sessionStore)
                    }

                    // WhatsApp reuses `SmsAuthUseCase`, whose parameters come in a different order
                    // from `RequestSmsCodeRequest` (text provider first, API dependencies last).
                    RequestCode.Channel.WHATS_APP -> {
                        val apiDependencies: ApiUseCase.Dependencies = instance()
                        val textProvider: TextProvider = instance()
                        val sessionStore: SessionStore = instance()
                        SmsAuthUseCase(textProvider, sessionStore, false, apiDependencies)
                    }
                }
            }, instance())
        }
        // `GetOwnGalnoTroUseCase` wraps a `FetchGalnoTroUseCase` built inline, so that fetcher
        // is not available as a binding of its own.
        bind<OwnGalnoTroUseCase>() with singleton {
            GetOwnGalnoTroUseCase(
                FetchGalnoTroUseCase(
                    instance(),
                    instance(),
                    instance()
                )
            )
        }
        // One factory object is shared. Each `PageThroughNotifications` it produces is created by
        // that factory, not by this container.
        bind<PageThroughNotifications.PageThroughNotificationsFactory>() with singleton {
            PageThroughNotificationsImpl.PageThroughNotificationsFactoryImpl(
                instance()
            )
        }
        // `ContactUsPresenter` is an import alias for `GalnoTroViewModel`. As a singleton, every
        // screen that injects it shares one instance and whatever state it holds. The middle
        // argument is always `null` here.
        bind<ContactUsPresenter>() with singleton {
            ContactUsPresenter(
                instance(), null, instance()
            )
        }
        // The formatter is built once from the `DAY_MONTH` pattern and kept by the shared adapter.
        // Threeten formatters are immutable, so sharing is fine for formatting.
        bind<NotificationAdapter>() with singleton {
            NotificationAdapter(DateFormatter.ofPattern(DatePattern.DAY_MONTH.pattern))
        }
        // Each retrieval with a `Params` builds a new presenter. The literal `5` is fixed for all
        // of them.
        bind<GalnoTroPresenter>() with factory { params: GalnoTroPresenter.Params ->
            GalnoTroPresenter(instance(), params, instance(), 5, instance())
        }
        bind<GetNotificationsUseCase>() with singleton {
            GetNotificationsUseCaseImpl(
                instance(),
                instance(),
                instance()
            )
        }
        // Requests for the `SetOwnGalnoTroUseCase` interface receive a `SetGalnoTroUseCase`.
        bind<SetOwnGalnoTroUseCase>() with singleton {
            SetGalnoTroUseCase(
                instance(),
                instance(),
                instance()
            )
        }
        // The literal `20` is fixed for the single shared pager, so changing it affects every
        // consumer of this binding.
        bind<PageThroughUrgentNotifications>() with singleton {
            PageThroughUrgentNotificationsImpl(
                20,
                instance(),
                instance()
            )
        }
        // Dependencies are first pulled into typed locals so each `instance()` knows its target
        // type. They are then passed positionally in the constructor's order, which differs from
        // the order of the locals (for example, `offerDetailsLoader` comes before
        // `completeOfferPresenterFactory`).
        bind<UrgentNotificationListPresenter>() with singleton {
            val dependencies: BasePresenter.Dependencies = instance()
            val pageThroughUrgentNotifications: PageThroughUrgentNotifications = instance()
            val completeOfferPresenterFactory: CompleteOfferPresenter.CompleteOfferPresenterFactory = instance()
            val offerDetailsLoader: OfferDetailsLoader = instance()
            val offerActionsFactory: OfferActions2.Factory = instance()
            val userStore: UserStore = instance()
            val urgentNotificationsInfoSource: UrgentNotificationsInfoSource = instance()
            val appCoroutineScope: AppCoroutineScope = instance()
            val markUrgentNotificationAsSolvedUseCase: MarkUrgentNotificationAsSolvedUseCase = instance()
            // The dispatcher comes from `Dispatchers.IO`, while `UrgentNotificationsInfoSource`
            // uses `Dispatchers.Default`, so presenter work and info-source work may run on different
            // dispatchers.
            val dispatcher: CoroutineDispatcher = Dispatchers.IO
            val userAuthDao: UserAuthDao = instance()
            val fetchRespondsUseCase: FetchRespondsUseCase = instance()
            val eventConsumer: EventConsumer = instance()
            val getUserAndUpdateCacheUseCase: GetUserAndUpdateCacheUseCase = instance()
            UrgentNotificationListPresenter(dependencies, pageThroughUrgentNotifications, offerDetailsLoader,
                            completeOfferPresenterFactory, offerActionsFactory, userStore,
                            getUserAndUpdateCacheUseCase, urgentNotificationsInfoSource, appCoroutineScope,
                            markUrgentNotificationAsSolvedUseCase, fetchRespondsUseCase, dispatcher,
                            userAuthDao, eventConsumer)
        }
        // As a singleton, the presenter above and any other consumer observe the same info source.
        // Its work is dispatched on `Dispatchers.Default`, passed as the second constructor
        // argument.
        bind<UrgentNotificationsInfoSource>() with singleton {
            val appCoroutineScope: AppCoroutineScope = instance()
            val dispatcher: CoroutineDispatcher = Dispatchers.Default
            val logoutEventSource: LogoutEventSource2 = instance()
            val loggerFactory: Logger2.LoggerFactory = instance()
            val getUrgentNotificationsUseCase: GetUrgentNotificationsUseCase = instance()
            val userNotifiedDao: UserNotifiedDao = instance()
            UrgentNotificationsInfoSource(appCoroutineScope, dispatcher, getUrgentNotificationsUseCase,
                            loggerFactory, userNotifiedDao, logoutEventSource)
        }
        // Each retrieval with a `Params` builds a new presenter.
        bind<NoMatchesNotificationPresenter>() with factory { params: NoMatchesNotificationPresenter.Params ->
            NoMatchesNotificationPresenter(instance(), params, instance())
        }
        // `UserNotifiedDao` is served by the aliased `UrgentNotificationState`. Being a singleton,
        // it is the same object that `UrgentNotificationsInfoSource` receives.
        bind<UserNotifiedDao>() with singleton {
            DoNotificationsStateHolder(
                instance()
            )
        }
    }
}
