/*
 * Assembles the application's Kodein dependency graph as one lazily built module that pulls in the
 * feature modules and then binds shared infrastructure such as logging, storage, serialization,
 * analytics, session handling and navigation. Bindings resolve each other through instance() calls
 * inside their creation lambdas, so nothing is built until it is first requested, and the order of
 * declarations inside the block does not matter. Singleton bindings are built once and shared,
 * provider bindings build a new object on every request, and the single factory binding takes a
 * Context argument. Several objects wrap others: the encrypted store wraps the plain store, the
 * session store wraps session storage, and the composite analytics fans events out to several
 * trackers.
 */
package app.di

import account.AccountRepository
import analytics.Analytics
import analytics.CompositeAnalytics
import analytics.CompositeUserProperties
import analytics.UserProperties
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import billing.PaymentRepository
import catalog.CatalogRepository
import chat.ChatRepository
import clock.Clock
import clock.SystemClock
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.ConfigLoader
import core.CipherProvider
import core.DataCleaner
import core.ErrorReporter
import crash.CrashlyticsReporter
import crypto.KeystoreCipherProvider
import crypto.LegacyCipherProvider
import device.NetworkState
import domain.OrdersRepository
import domain.PermissionChecker
import domain.UserRepository
import geo.RegionRepository
import home.HomeInteractor
import home.HomeInteractorImpl
import host.NavigatorHost
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import lifecycle.AppLifecycle
import local.AnalyticsPreferences
import local.AndroidDeviceInfo
import local.AndroidResourceProvider
import local.PaperKeyValueStore
import location.PermissionInteractor
import location.PermissionRequester
import logging.CrashlyticsLogger
import logging.loggingModule
import mx.youfix.client.R
import navigation.Navigator
import navigation.ScreenFactory
import network.ApiClient
import notifications.NotificationSettings
import notifications.NotificationsRepository
import notifications.PushHandler
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import permissions.AndroidPermissionChecker
import phone.PhoneFormatter
import phone.PhoneValidator
import phoneimpl.AndroidPhoneFormatter
import phoneimpl.AndroidPhoneValidator
import platform.DeviceInfo
import platform.Logging
import dialog2.MessageDisplay
import platform.ResourceProvider
import app.ui.base.BasePresenter
import profile.ProfileRepository
import push.DefaultPushTokenProvider
import push.PushTokenProvider
import repositories.AccountRepositoryImpl
import repositories.ActivityPermissionRequester
import repositories.AppDataCleaner
import repositories.SecureSettings
import repositories.SessionStorage
import repositories.TrackedSessionStore
import repositories.UserCache
import ru.syneren.youfix.data.db.MainDb
import ru.syneren.youfix.data.location.FusedLocationService
import ru.syneren.youfix.data.updateapp.UpdateGooglePlayApp
import ru.syneren.youfix.domain.auth.AuthEvents
import ru.syneren.youfix.domain.auth.TestAccountProvider
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.base.AppsFlyerAnalyticsInitializer
import screens.ScreenTracker
import services.AndroidAppLifecycle
import services.AndroidNetworkState
import settings.SettingsRepository
import storage.EncryptedKeyValueStore
import storage.KeyValueStore
import app.preferences.SessionStore
import trackers.DefaultTracker
import trackers.InstallTracker
import trackers.KeyedTracker
import ui.ActivityScreenTracker
import ui.AppRouter
import ui.Router
import ui.ToastMessageDisplay
import ui.UpdateHost

/**
 * Because of by lazy, the module and the imported module values it reads are created on the first
 * access of appModule, and that same module object is returned afterwards.
 */
val appModule: DI.Module by lazy {

    DI.Module(
        name = "youFixAppModule",
    ) {

        import(addressModule)
        import(networkModule)
        import(authModule)
        import(profileModule)
        import(ordersModule)
        import(chatModule)
        import(catalogModule)
        import(paymentModule)
        import(notificationsModule)
        import(locationModule)
        import(reviewsModule)
        import(settingsModule)
        import(mapsModule)
        import(filesModule)
        import(analyticsModule)
        import(loggingModule)
        import(databaseModule)
        import(searchModule)
        import(supportModule)
        import(featuresModule)


        // getInstance returns Crashlytics' process-wide instance, and wrapping it in a singleton
        // makes that instance injectable.
        bind<FirebaseCrashlytics> { singleton { FirebaseCrashlytics.getInstance() } }

        bind<Logging.Logger> {
            // The logger is built once, and almost every binding below resolves it, so changing
            // this line changes logging across the whole graph.
            singleton { CrashlyticsLogger(CrashlyticsReporter.Config(instance<FirebaseCrashlytics>(), false)) }
        }

        bind<ScreenTracker> {
            singleton {
                // The WeakReference<AppCompatActivity> comes from a binding outside this block and
                // is resolved only when the tracker is first created, so the tracker keeps that
                // first reference.
                ActivityScreenTracker(instance<WeakReference<AppCompatActivity>>(), instance<Analytics>())
            }
        }

        bind<Router> {
            singleton {
                // The Navigator is not resolved when the router is built. Each time the router
                // invokes the lambda, it resolves the current NavigatorHost and passes it as the
                // argument to the Navigator factory binding.
                AppRouter(
                    instance<MessageDisplay>(),
                    instance<ScreenTracker>(),
                    { instance<NavigatorHost, Navigator>(arg = instance<NavigatorHost>()) },
                    instance<ScreenFactory>()
                )
            }
        }

        bind<Clock> { singleton { SystemClock() } }

        bind<BasePresenter.Dependencies> {
            singleton {
                // Presenters share this one bundle, and Dispatchers.Main makes coroutines launched
                // with it run on Android's main thread.
                BasePresenter.Dependencies(
                    instance<Router>(),
                    instance<Logging.Logger>(),
                    Dispatchers.Main,
                    instance<ErrorReporter>()
                )
            }
        }

        bind<ResourceProvider> {
            singleton { AndroidResourceProvider(instance<Context>(), instance<Logging.Logger>()) }
        }

        bind<DeviceInfo> { singleton { AndroidDeviceInfo() } }

        bind<MessageDisplay> {
            // The display holds the Context only weakly, so once that Context is collected the
            // reference yields null.
            singleton { ToastMessageDisplay(WeakReference(instance<Context>()), false) }
        }

        bind<Json> {
            singleton {
                // These three builder calls configure the one Json instance shared by
                // ConfigLoader, SessionStorage, UserCache, AccountRepositoryImpl and
                // SecureSettings, so changing them changes how all of their stored and loaded data
                // is parsed.
                Json {
                    f(true)
                    e(false)
                    g(true)
                }
            }
        }

        bind<PhoneFormatter> { singleton { AndroidPhoneFormatter(instance<Context>()) } }

        bind<PhoneValidator> { singleton { AndroidPhoneValidator(instance<Context>()) } }

        // The first entry of this list is the same code that is bound below as the default
        // CountryCode, so edit the two together.
        bind<List<CountryCode>> { singleton { listOf(CountryCode("+52"), CountryCode("+1")) } }

        bind<CountryCode> { singleton { CountryCode("+52") } }

        bind<FusedLocationService> {
            singleton { FusedLocationService(instance<Context>(), instance<Logging.Logger>()) }
        }

        bind<NetworkState> {
            // Because this is a provider, every injection gets a new AndroidNetworkState, and
            // consumers do not share an instance.
            provider { AndroidNetworkState(instance<Context>(), instance<Logging.Logger>()) }
        }

        bind<ConfigLoader> {
            singleton { ConfigLoader(instance<Json>(), instance<Context>(), instance<Logging.Logger>()) }
        }

        bind<CipherProvider> {
            // This is a provider, so each resolution builds a new cipher provider. The singleton
            // encrypted store resolves it only once and keeps that one.
            provider {
                // The keystore-backed cipher needs API 23; older devices use the context-based one
                if (Build.VERSION.SDK_INT >= 23) KeystoreCipherProvider()
                else LegacyCipherProvider(instance<Context>())
            }
        }

        // This untagged singleton is the plain store. DataCleaner and AccountRepository use it
        // directly, and the encrypted store wraps it.
        bind<KeyValueStore> { singleton { PaperKeyValueStore("cacheBook") } }

        // The tag separates this binding from the untagged one. Callers must request the same tag
        // string to get the encrypted wrapper; a request without the tag returns the plain store.
        bind<KeyValueStore>(tag = "tagEncryptedStore") {
            singleton { EncryptedKeyValueStore(instance<KeyValueStore>(), instance<CipherProvider>()) }
        }

        bind<DataCleaner> {
            singleton {
                // ApiClient and MainDb come from bindings outside this block, and the cleaner
                // receives the plain store rather than the encrypted one.
                val apiClient = instance<ApiClient>()
                val logger = instance<Logging.Logger>()
                val store = instance<KeyValueStore>()
                val db = instance<MainDb>()
                val context = instance<Context>()
                AppDataCleaner(context, store, db, apiClient, logger)
            }
        }

        bind<SessionStore> {
            singleton {
                // SessionStorage reads and writes through the encrypted store on
                // Dispatchers.Default. TrackedSessionStore wraps it together with the logger and
                // UserProperties, and only that wrapper is exposed as SessionStore.
                val encryptedStore = instance<KeyValueStore>(tag = "tagEncryptedStore")
                val json = instance<Json>()
                val dispatcher = Dispatchers.Default
                val pushTokenProvider = instance<PushTokenProvider>()
                val errorReporter = instance<ErrorReporter>()
                val authEvents = instance<AuthEvents>()
                val sessionStorage =
                    SessionStorage(encryptedStore, json, dispatcher, errorReporter, pushTokenProvider, authEvents)
                val logger = instance<Logging.Logger>()
                val userProperties = instance<UserProperties>()
                TrackedSessionStore(logger, sessionStorage, userProperties)
            }
        }

        bind<UserCache> {
            singleton {
                // The user cache persists through the encrypted store, not the plain one.
                UserCache(
                    instance<KeyValueStore>(tag = "tagEncryptedStore"),
                    instance<Json>(),
                    instance<Logging.Logger>()
                )
            }
        }

        bind<HomeInteractor> {
            // Every request builds a new HomeInteractorImpl. The SessionStore, ErrorReporter and
            // logger it receives are singletons shared with the rest of the graph.
            provider {
                val sessionStore = instance<SessionStore>()
                val ordersRepository = instance<OrdersRepository>()
                val errorReporter = instance<ErrorReporter>()
                val dispatcher = Dispatchers.Default
                val userRepository = instance<UserRepository>()
                val logger = instance<Logging.Logger>()
                val paymentRepository = instance<PaymentRepository>()
                val catalogRepository = instance<CatalogRepository>()
                val chatRepository = instance<ChatRepository>()
                val notificationsRepository = instance<NotificationsRepository>()
                val notificationSettings = instance<NotificationSettings>()
                val pushHandler = instance<PushHandler>()
                val profileRepository = instance<ProfileRepository>()
                val regionRepository = instance<RegionRepository>()
                val settingsRepository = instance<SettingsRepository>()
                // Dependencies takes positional arguments in an order that differs from the
                // resolution order above, so any edit must follow the constructor's parameter
                // order.
                val dependencies = HomeInteractorImpl.Dependencies(
                    userRepository,
                    profileRepository,
                    errorReporter,
                    dispatcher,
                    ordersRepository,
                    paymentRepository,
                    catalogRepository,
                    regionRepository,
                    sessionStore,
                    chatRepository,
                    logger,
                    notificationsRepository,
                    notificationSettings,
                    pushHandler,
                    settingsRepository
                )
                HomeInteractorImpl(dependencies)
            }
        }

        bind<Analytics> {
            singleton {
                val analyticsPreferences = instance<AnalyticsPreferences>()
                val dispatcher = Dispatchers.Default
                val errorReporter = instance<ErrorReporter>()
                val logger = instance<Logging.Logger>()
                // Events go to three trackers. DefaultTracker and KeyedTracker are the same
                // singletons that UserProperties wraps, while InstallTracker is created only here
                // and holds the Context weakly.
                val trackers = mutableListOf<Analytics>(
                    instance<DefaultTracker>(),
                    instance<KeyedTracker>(),
                    InstallTracker(WeakReference(instance<Context>()))
                )
                // Besides the tracker list, the composite receives the analytics preferences, the
                // logger, Dispatchers.Default and the error reporter.
                CompositeAnalytics(trackers, analyticsPreferences, logger, dispatcher, errorReporter)
            }
        }

        bind<DefaultTracker> { singleton { DefaultTracker(WeakReference(instance<Context>())) } }

        // KeyedTracker receives the Context itself, unlike DefaultTracker, which gets only a weak
        // reference.
        bind<KeyedTracker> {
            singleton {
                val context = instance<Context>()
                KeyedTracker(context, "YOUR_ANALYTICS_API_KEY")
            }
        }

        bind<UserProperties> {
            // Each resolution creates a new composite, but the trackers inside are singletons, so
            // every composite feeds the same two trackers.
            provider { CompositeUserProperties(listOf(instance<DefaultTracker>(), instance<KeyedTracker>())) }
        }

        bind<PushTokenProvider> { singleton { DefaultPushTokenProvider(instance<Logging.Logger>()) } }

        bind<AppLifecycle> { singleton { AndroidAppLifecycle(instance<Logging.Logger>()) } }

        // This single ErrorReporter is shared by presenters, session storage, analytics and the
        // home interactor.
        bind<ErrorReporter> { singleton { ErrorReporter(instance<Logging.Logger>()) } }

        bind<AppsFlyerAnalyticsInitializer> {
            // The caller supplies the Context, and the key is read from that Context's string
            // resources each time an initializer is built, so the Context must resolve the app's
            // resources.
            factory { context: Context ->
                AppsFlyerAnalyticsInitializer(
                    context,
                    instance<Logging.Logger>(),
                    false,
                    context.getString(R.string.apps_flyer_key)
                )
            }
        }

        bind<TestAccountProvider> {
            // Each request gets a new provider instance built over the AccountRepository
            // singleton.
            provider { TestAccountProvider(instance<AccountRepository>(), "+521234567890") }
        }

        bind<AccountRepository> {
            singleton {
                // The account repository is stored through the untagged plain store, unlike
                // UserCache and SecureSettings.
                AccountRepositoryImpl(instance<KeyValueStore>(), instance<Json>(), instance<Logging.Logger>())
            }
        }

        bind<PermissionChecker> { provider { AndroidPermissionChecker(instance<Logging.Logger>()) } }

        bind<SecureSettings> {
            // Each request gets a new SecureSettings, but every instance reads and writes the same
            // encrypted store singleton.
            provider {
                SecureSettings(
                    instance<KeyValueStore>(tag = "tagEncryptedStore"),
                    instance<Json>(),
                    instance<Logging.Logger>()
                )
            }
        }

        bind<PermissionInteractor> {
            provider { PermissionInteractor(instance<PermissionChecker>(), instance<Logging.Logger>()) }
        }

        bind<PermissionRequester> {
            singleton {
                // The requester is a singleton, so it keeps the weak activity reference that was
                // resolved when it was first created.
                ActivityPermissionRequester(instance<WeakReference<AppCompatActivity>>(), instance<Logging.Logger>())
            }
        }

        bind<UpdateGooglePlayApp> {
            singleton {
                val activityReference = instance<WeakReference<AppCompatActivity>>()
                val hostReference = instance<WeakReference<UpdateHost>>()
                val encryptedStore = instance<KeyValueStore>(tag = "tagEncryptedStore")
                val logger = instance<Logging.Logger>()
                // The updater receives weak references to the activity and to an UpdateHost, along
                // with the encrypted store.
                UpdateGooglePlayApp(activityReference, hostReference, logger, 4688, encryptedStore)
            }
        }

        bind<CoroutineDispatcher>(tag = "FEATURE_RUNTIME_CONTEXT") {
            // limitedParallelism(1) returns a view of Dispatchers.Default that runs at most one
            // task at a time. Because it is a singleton, everything injecting this tag shares one
            // serial queue that borrows threads from Default.
            singleton { Dispatchers.Default.limitedParallelism(1) }
        }
    }
}
