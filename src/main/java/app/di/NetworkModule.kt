/*
 * Builds, once, a Kodein module that wires the app's HTTP stack: one shared OkHttp client and disk
 * cache, a configuration and dependency bundle, five ApiClient bindings told apart by tag, the
 * response validators and exception handlers those clients call into, token providers with their
 * refresh use cases, and an image loader. Each nested provider object runs when its binding is
 * retrieved and pulls its inputs back from the same container through DirectDI, so bindings depend
 * on one another by type and tag rather than by registration order. Untagged and "BACKGROUND"
 * bindings form two parallel chains that differ in validator and refresh wiring.
 */
package app.di

import org.kodein.di.DIContext
import org.kodein.di.bindings.Multiton
import org.kodein.di.bindings.Factory
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import org.kodein.di.DirectDI
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.analytics.ResultListener
import app.api.request.ApiUseCase
import app.base.AppCoroutineScope
import app.base.ClearableStorage
import app.base.ConnectionStateHolder
import app.common2.ImageLoader
import app.common2.Logger2 as Logger
import app.common2.TextProvider
import app.common2.ThrowableFormatter
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.UserRemoteFetcher
import app.errors.ApiErrorParser
import app.errors.AppIsOutdatedExceptionHandler
import app.errors.BackgroundApiResponseValidator
import app.errors.ForegroundApiResponseValidator
import app.errors.GeocodingApiRespondValidator
import app.errors.UnauthorisedExceptionHandler
import app.errors.UserAccountIsDeletedExceptionHandler
import app.errors.UserBlockedHandler
import app.errors.UserIsBlockedExceptionHandler
import app.logout.GoogleLogout
import app.logout.LogOutUseCase
import app.logout.LogoutEventSource2
import app.network.AndroidConnectionChecker
import app.network.ApiHostSetting
import app.network.YouFixApiClientConfiguration as ApiClientConfiguration
import app.network.YouFixApiClientDependencies as ApiClientDependencies
import app.network.EmptyHolder
import app.network.YoufixJwtTokenProvider as JwtTokenProvider
import app.network.TokenProvider
import app.network.createClient
import app.network.ConnectedClient
import app.network.TaggedClient
import app.network.defaultTimeouts
import app.network.installAuth
import app.tasks.nav.OwnOffersRouter
import app.ui.image.GlideImageLoader
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import app.userdevice.SendPhoneCodeRequest
import io.ktor.client.HttpClient as ApiClient
import dialog2.MessageDisplay
import io.ktor.client.engine.okhttp.OkHttp as HttpEngine
import okhttp3.OkHttpClient as ClientEngine
import okhttp3.Cache as HttpCache
import kotlinx.serialization.json.Json
import kotlinx.coroutines.Dispatchers
import mx.youfix.client.R
import notification.PushTokenStore
import org.kodein.di.DI
import org.kodein.di.bindInstance
import ru.syneren.youfix.domain.auth.RefreshAccessToken
import ru.syneren.youfix.domain.auth.RefreshAccessTokenRequest
import ru.syneren.youfix.domain.auth.RefreshAccessTokenUseCase
import io.ktor.http.URLProtocol as UrlScheme
import userprefs.Switchable

/**
 * getModule() is the public entry point that callers import into their DI container. Every nested
 * object is private, so the graph below can only be reached through the bindings it registers.
 */
object NetworkModule {

    /**
     * Kotlin's lazy, in its default synchronized mode, runs NetworkModuleInitializer at most once
     * even when several threads call getModule at the same time. Every caller therefore receives
     * the same DI.Module instance and, with it, the same provider objects.
     */
    private val moduleLazy = lazy(NetworkModuleInitializer)

    @JvmStatic
    fun getModule(): DI.Module = moduleLazy.value

    /**
     * A singleton object implementing Function0, so it can be handed to lazy directly. invoke only
     * assembles the module description; it creates none of the bound objects.
     */
    private object NetworkModuleInitializer : Function0<DI.Module> {

        override fun invoke(): DI.Module {
            // The DI.Module holds only the name and the init function. Kodein calls
            // NetworkBindings when the module is imported into a container, and that is when the
            // Bind calls below run. Importing the module into two containers runs registration
            // once per container, and each container gets its own singletons.
            return DI.Module(
                name = "serviceNetworkModule",
                init = NetworkBindings
            )
        }

        /**
         * Implements Function1<DI.Builder, Unit> so it fits the builder-receiver init parameter of
         * DI.Module. Kodein passes the builder in as p1.
         */
        private object NetworkBindings : Function1<DI.Builder, Unit> {

            /**
             * Only forwards to registerBindings, which keeps the binding list in a named method.
             */
            override fun invoke(p1: DI.Builder) {
                registerBindings(p1)
            }

            /**
             * Kodein resolves dependencies when a value is retrieved, so a provider here may
             * depend on a binding registered further down. Kodein rejects a second binding for the
             * same type and tag in one container unless overriding is allowed, so a new ApiClient
             * or Dependencies variant needs a new tag. Singleton bindings create their value on
             * first retrieval and reuse it. Provider bindings build a fresh value on every
             * retrieval. Factory and Multiton bindings take an argument; only the Multiton caches
             * its result per argument.
             */
            private fun registerBindings(builder: DI.Builder) {
                // Binds the EmptyHolder object itself, without a tag. ApiBaseUrlProvider's
                // defaultHost lambda looks it up each time the host is read.
                builder.bindInstance { EmptyHolder }
                // One AndroidConnectionChecker per container, built by NetworkInfoProvider on
                // first retrieval. It is bound under its concrete class, AndroidConnectionChecker.
                builder.Bind(
                    null,
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(ConnectionCheckerBindingType().a()),
                            AndroidConnectionChecker::class.java
                        ),
                        null,
                        true,
                        NetworkInfoProvider
                    )
                )
                // The disk cache is a singleton, so the foreground, background, refresh and
                // phone-code clients all write to one Cache object on one directory. Separate
                // OkHttp Cache instances working on the same directory would interfere with each
                // other.
                builder.Bind(
                    null,
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(HttpCacheBindingType().a()),
                            HttpCache::class.java
                        ),
                        null,
                        true,
                        HttpCacheProvider
                    )
                )
                // One OkHttpClient from defaultTimeouts is shared by every client built in this
                // module, including the geocoding, Google auth and "S3" clients, so they all get
                // the same instance and the same timeout settings.
                builder.Bind(
                    null,
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(ClientEngineBindingType().a()),
                            ClientEngine::class.java
                        ),
                        null,
                        true,
                        ApiServiceProvider
                    )
                )
                // A Provider, so every retrieval runs ApiBaseUrlProvider again and returns a new
                // configuration, re-reading the app name resource and the device fields.
                // ApiRemoteProvider, ApiLocalProvider and SessionRepositoryProvider each receive
                // their own instance.
                builder.Bind(
                    null,
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(ClientConfigurationBindingType().a()),
                            ApiClientConfiguration::class.java
                        ),
                        ApiBaseUrlProvider
                    )
                )
                // Untagged dependency bundle for the foreground client. As a Provider it is
                // rebuilt on each retrieval: the untagged ApiClient singleton retrieves it once,
                // but AuthViewModelProvider retrieves a new one on every run.
                builder.Bind(
                    null,
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(ClientDependenciesBindingType().a()),
                            ApiClientDependencies::class.java
                        ),
                        ApiRemoteProvider
                    )
                )
                // The "BACKGROUND" bundle shares its configuration type, logger factory and
                // connection state with the untagged bundle. It differs only in respondValidator,
                // which ApiLocalProvider builds from BackgroundApiResponseValidator instead of
                // taking a factory from the container.
                builder.Bind(
                    "BACKGROUND",
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(BackgroundClientDependenciesBindingType().a()),
                            ApiClientDependencies::class.java
                        ),
                        ApiLocalProvider
                    )
                )
                // Untagged ApiClient for regular requests, created once by ApiCacheProvider from
                // the shared engine and cache, the untagged dependency bundle and the untagged
                // TokenProvider. RetrofitPairProvider wraps it in the untagged
                // ApiUseCase.Dependencies.
                builder.Bind(
                    null,
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(ApiClientBindingType().a()),
                            ApiClient::class.java
                        ),
                        null,
                        true,
                        ApiCacheProvider
                    )
                )
                // The "BACKGROUND" tag selects the background client, which
                // ApiServiceBundleProvider builds from the "BACKGROUND" dependency bundle and the
                // "BACKGROUND" TokenProvider. Looking up ApiClient without this tag returns the
                // foreground client, so callers must pass the exact tag string.
                builder.Bind(
                    "BACKGROUND",
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(BackgroundApiClientBindingType().a()),
                            ApiClient::class.java
                        ),
                        null,
                        true,
                        ApiServiceBundleProvider
                    )
                )
                // Client for the geocoding endpoint under the "geocodingGoogleApi" tag. It is
                // built without the disk cache or a token provider. Its inputs are the shared
                // OkHttp client, the connection state and the GeocodingApiRespondValidator.
                builder.Bind(
                    "geocodingGoogleApi",
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(GeocodingApiClientBindingType().a()),
                            ApiClient::class.java
                        ),
                        null,
                        true,
                        GeocodingApiProvider
                    )
                )
                // The "S3" tag is bound to AuthClientProvider. Its client receives only the shared
                // OkHttp client: no configuration, validator, connection state, cache or token
                // provider.
                builder.Bind(
                    "S3",
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(S3ApiClientBindingType().a()),
                            ApiClient::class.java
                        ),
                        null,
                        true,
                        AuthClientProvider
                    )
                )
                // one validator per client it is created for
                builder.Bind(
                    null,
                    null,
                    Multiton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(ForegroundValidatorArgBindingType().a()),
                            ApiClient::class.java
                        ),
                        d_2(
                            r_2.d(ForegroundValidatorBindingType().a()),
                            ForegroundApiResponseValidator::class.java
                        ),
                        null,
                        true,
                        RepositoryGroupProvider
                    )
                )
                // A Provider binding, so each retrieval builds a new
                // AppIsOutdatedExceptionHandler. ForegroundApiResponseValidator receives it as a
                // Provider function, so a handler is built only when that function is invoked.
                builder.Bind(
                    null,
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(AppIsOutdatedHandlerBindingType().a()),
                            AppIsOutdatedExceptionHandler::class.java
                        ),
                        CoroutineRepositoryProvider
                    )
                )
                // Also a Provider, so each retrieval creates a new UnauthorisedExceptionHandler
                // with its own freshly retrieved LogOutUseCase. The foreground validator receives
                // it as a function, not as an instance.
                builder.Bind(
                    null,
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(UnauthorisedHandlerBindingType().a()),
                            UnauthorisedExceptionHandler::class.java
                        ),
                        CoroutineUseCaseProvider
                    )
                )
                // Each retrieval builds a new LogOutUseCase through AppRepositoryProvider. That in
                // turn retrieves a new SendPhoneCodeRequest and therefore a new HTTP client.
                // UnauthorisedExceptionHandler and BackgroundApiResponseValidator both retrieve
                // it.
                builder.Bind(
                    null,
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(LogOutUseCaseBindingType().a()),
                            LogOutUseCase::class.java
                        ),
                        AppRepositoryProvider
                    )
                )
                // SendPhoneCodeRequest is a Provider too. SessionRepositoryProvider gives it a
                // client it builds itself, not one of the tagged ApiClient singletons.
                builder.Bind(
                    null,
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(SendPhoneCodeRequestBindingType().a()),
                            SendPhoneCodeRequest::class.java
                        ),
                        SessionRepositoryProvider
                    )
                )
                // A Factory binding keyed on an ApiClient argument. Each call with a client builds
                // a new UserBlockedHandler whose user fetcher uses that client. Nothing is cached,
                // unlike the validator Multiton registered above it.
                builder.Bind(
                    null,
                    null,
                    Factory(
                        builder.contextType,
                        d_2(
                            r_2.d(UserBlockedHandlerArgBindingType().a()),
                            ApiClient::class.java
                        ),
                        d_2(
                            r_2.d(UserBlockedHandlerBindingType().a()),
                            UserBlockedHandler::class.java
                        ),
                        SignInRepositoryProvider
                    )
                )
                // Provider for UserAccountIsDeletedExceptionHandler. CoroutineCommandProvider
                // builds a new handler on every retrieval.
                builder.Bind(
                    null,
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(UserAccountIsDeletedHandlerBindingType().a()),
                            UserAccountIsDeletedExceptionHandler::class.java
                        ),
                        CoroutineCommandProvider
                    )
                )
                // A single GeocodingApiRespondValidator per container. The geocoding client
                // receives a Provider of it, which keeps returning this one instance because the
                // binding is a singleton.
                builder.Bind(
                    null,
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(GeocodingValidatorBindingType().a()),
                            GeocodingApiRespondValidator::class.java
                        ),
                        null,
                        true,
                        PlacesCacheProvider
                    )
                )
                // Untagged ApiUseCase.Dependencies, created once, that pairs the untagged
                // ApiClient with Json. The bundles under "BACKGROUND", "geocodingGoogleApi" and
                // "AUTH_VIA_GOOGLE" below have the same shape, and each retrieves the ApiClient
                // carrying its own tag.
                builder.Bind(
                    null,
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(ApiUseCaseDependenciesBindingType().a()),
                            ApiUseCase.Dependencies::class.java
                        ),
                        null,
                        true,
                        RetrofitPairProvider
                    )
                )
                // Background pair: the "BACKGROUND" ApiClient combined with the untagged Json.
                builder.Bind(
                    "BACKGROUND",
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(BackgroundApiUseCaseDependenciesBindingType().a()),
                            ApiUseCase.Dependencies::class.java
                        ),
                        null,
                        true,
                        BackgroundClientPairProvider
                    )
                )
                // Geocoding pair: the "geocodingGoogleApi" client combined with the untagged Json,
                // created once on first retrieval.
                builder.Bind(
                    "geocodingGoogleApi",
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(GeocodingApiUseCaseDependenciesBindingType().a()),
                            ApiUseCase.Dependencies::class.java
                        ),
                        null,
                        true,
                        GeocodingClientPairProvider
                    )
                )
                // Client for the Google token endpoint under "AUTH_VIA_GOOGLE".
                // OAuthTokenApiProvider builds it as a ConnectedClient.
                builder.Bind(
                    "AUTH_VIA_GOOGLE",
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(GoogleAuthApiClientBindingType().a()),
                            ApiClient::class.java
                        ),
                        null,
                        true,
                        OAuthTokenApiProvider
                    )
                )
                // Google auth pair: the "AUTH_VIA_GOOGLE" client combined with the untagged Json,
                // created once.
                builder.Bind(
                    "AUTH_VIA_GOOGLE",
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(GoogleAuthApiUseCaseDependenciesBindingType().a()),
                            ApiUseCase.Dependencies::class.java
                        ),
                        null,
                        true,
                        GoogleAuthClientPairProvider
                    )
                )
                // One image loader per container. HttpCacheStorageProvider wraps the untagged
                // Context in a GlideImageLoader.
                builder.Bind(
                    null,
                    null,
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        d_2(
                            r_2.d(ImageLoaderBindingType().a()),
                            ImageLoader::class.java
                        ),
                        null,
                        true,
                        HttpCacheStorageProvider
                    )
                )
                // Untagged TokenProvider. As a Provider binding, each retrieval builds a new
                // JwtTokenProvider and, through the untagged RefreshAccessToken Provider, a new
                // refresh client. The untagged ApiClient singleton retrieves it only once, so that
                // client keeps a single token provider.
                builder.Bind(
                    null,
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(TokenProviderBindingType().a()),
                            TokenProvider::class.java
                        ),
                        AuthServiceProvider
                    )
                )
                // "BACKGROUND" TokenProvider. It has the same JwtTokenProvider shape, but its
                // refresh use case is the "BACKGROUND" one, whose client carries the background
                // validator.
                builder.Bind(
                    "BACKGROUND",
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(BackgroundTokenProviderBindingType().a()),
                            TokenProvider::class.java
                        ),
                        BackgroundAuthServiceProvider
                    )
                )
                // Untagged RefreshAccessToken, built by AuthViewModelProvider. Each retrieval
                // creates a new client for the refresh request.
                builder.Bind(
                    null,
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(RefreshAccessTokenBindingType().a()),
                            RefreshAccessToken::class.java
                        ),
                        AuthViewModelProvider
                    )
                )
                // "BACKGROUND" RefreshAccessToken. It is built like the untagged one, but over the
                // "BACKGROUND" dependency bundle.
                builder.Bind(
                    "BACKGROUND",
                    null,
                    Provider(
                        builder.contextType,
                        d_2(
                            r_2.d(BackgroundRefreshAccessTokenBindingType().a()),
                            RefreshAccessToken::class.java
                        ),
                        BackgroundAuthViewModelProvider
                    )
                )
            }

            /**
             * Creates the AndroidConnectionChecker singleton. The nested classes are one marker
             * per lookup. DepA and DepE both name Context: one is used to retrieve the Context
             * instance, the other as the DIContext type of the scoped lookup.
             */
            private object NetworkInfoProvider : Function1<DirectDI, AndroidConnectionChecker> {

                class NetworkInfoProviderDepA : o_2<Context>()
                class NetworkInfoProviderDepE : o_2<Context>()
                class NetworkInfoProviderDepB : o_2<ConnectivityManager>()
                class NetworkInfoProviderDepC : o_2<Logger.LoggerFactory>()
                class NetworkInfoProviderDepD : o_2<AppCoroutineScope>()

                /**
                 * Order matters only for the ConnectivityManager, which needs the Context first.
                 * The logger factory and the application scope are independent lookups.
                 */
                override fun invoke(p1: DirectDI): AndroidConnectionChecker {
                    val context: Context =
                        p1.directDI.Instance(
                            d_2(
                                r_2.d(NetworkInfoProviderDepA().a()),
                                Context::class.java
                            ),
                            null
                        )

                    // the connectivity manager is resolved in the context of the application context
                    val connectivityManager: ConnectivityManager =
                        p1.directDI.On(
                            DIContext(
                                d_2(
                                    r_2.d(NetworkInfoProviderDepE().a()),
                                    Context::class.java
                                ),
                                context
                            )
                        ).directDI.Instance(
                            d_2(
                                r_2.d(NetworkInfoProviderDepB().a()),
                                ConnectivityManager::class.java
                            ),
                            null
                        )

                    val logger: Logger.LoggerFactory =
                        p1.directDI.Instance(
                            d_2(
                                r_2.d(NetworkInfoProviderDepC().a()),
                                Logger.LoggerFactory::class.java
                            ),
                            null
                        )

                    /**
                     * The application coroutine scope is untagged and shared with the exception
                     * handlers built further down.
                     */
                    val scope: AppCoroutineScope =
                        p1.directDI.Instance(
                            d_2(
                                r_2.d(NetworkInfoProviderDepD().a()),
                                AppCoroutineScope::class.java
                            ),
                            null
                        )

                    /**
                     * The Context is used only to scope the ConnectivityManager lookup. The
                     * checker itself receives the manager, the logger factory and the application
                     * scope.
                     */
                    return AndroidConnectionChecker(
                        connectivityManager = connectivityManager,
                        loggerFactory = logger,
                        appScope = scope,
                    )
                }
            }

            /**
             * Creator for the disk cache of HTTP responses, bound as a singleton.
             */
            private object HttpCacheProvider : Function1<DirectDI, HttpCache> {

                class HttpCacheProviderDepA : o_2<Context>()

                /**
                 * The only input is the untagged Context, used for its cache directory.
                 */
                override fun invoke(p1: DirectDI): HttpCache {
                    val context: Context =
                        p1.directDI.Instance(
                            d_2(
                                r_2.d(HttpCacheProviderDepA().a()),
                                Context::class.java
                            ),
                            null
                        )

                    /**
                     * OkHttp's Cache takes its size limit in bytes. 26214400 = 25 × 1024 × 1024,
                     * so responses are kept up to 25 MiB under the app's cacheDir, where Android
                     * may delete files when storage runs low.
                     */
                    return HttpCache(
                        directory = context.cacheDir,
                        maxSize = 26214400L
                    )
                }
            }

            /**
             * Builds the shared OkHttpClient through the defaultTimeouts extension. It takes
             * nothing from the container, so it depends on neither the Context nor the
             * configuration.
             */
            private object ApiServiceProvider : Function1<DirectDI, ClientEngine> {

                override fun invoke(p1: DirectDI): ClientEngine {
                    return ClientEngine.defaultTimeouts()
                }
            }

            /**
             * Builds the client configuration: scheme, hosts, base path "api" and a User-Agent
             * string made from the app name and device fields. As a Provider-bound creator it runs
             * on each retrieval.
             */
            private object ApiBaseUrlProvider : Function1<DirectDI, ApiClientConfiguration> {

                /**
                 * Wraps the scheme lookup in a function object passed as defaultProtocol. The
                 * configuration gets the scheme each time it invokes that function, whereas
                 * testProtocol is computed once in this provider.
                 */
                object ApiBaseUrlSchemeProvider : Function0<UrlScheme> {

                    override fun invoke(): UrlScheme {
                        // URLProtocol.createOrDefault returns Ktor's predefined protocol for a
                        // known name such as "https", and otherwise creates a new protocol object
                        // for the given name.
                        return UrlScheme.createOrDefault(ApiHostSetting.protocol("https"))
                    }
                }

                /**
                 * Marker classes for this provider's three lookups: EmptyHolder inside the host
                 * lambda, Context for the app name, and Switchable for isTestUserDao.
                 */
                class ApiBaseUrlHostProviderDepA : o_2<EmptyHolder>()
                class ApiBaseUrlProviderDepD : o_2<Context>()
                class ApiBaseUrlProviderDepC : o_2<Switchable>()

                override fun invoke(p1: DirectDI): ApiClientConfiguration {
                    val context: Context =
                        p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiBaseUrlProviderDepD().a()),
                                Context::class.java
                            ),
                            null
                        )
                    /**
                     * The app name comes from string resources through the resolved Context, so it
                     * follows the device locale if that resource is localized.
                     */
                    val appName: String =
                        context.getString(R.string.app_name)

                    /**
                     * Build.VERSION.SDK_INT, BRAND and MODEL are read again on every run, although
                     * they do not change while the process lives.
                     */
                    val sdk: Int =
                        Build.VERSION.SDK_INT
                    val brand: String =
                        Build.BRAND
                    val model: String =
                        Build.MODEL

                    /**
                     * Example: with app name "Demo", SDK 34, brand "Brand" and model "Model", this
                     * yields "Demo/1.45.0 (Build:4688; API:34; Device:Brand Model)". The version
                     * and build numbers are fixed literals in this string.
                     */
                    val userAgent: String =
                        "${appName}/1.45.0 (Build:4688; API:${sdk}; Device:${brand} ${model})"

                    /**
                     * defaultHost is a lambda, so the host is read through ApiHostSetting each
                     * time the configuration calls it. testHost and testProtocol are evaluated
                     * once, when this configuration is built. The Switchable for isTestUserDao is
                     * also retrieved eagerly here.
                     */
                    return ApiClientConfiguration(
                        defaultProtocol = ApiBaseUrlSchemeProvider,
                        testProtocol = UrlScheme.createOrDefault(ApiHostSetting.protocol("https")),
                        isDebugMode = false,
                        defaultHost = {
                            p1.directDI.Instance(
                                d_2(
                                    r_2.d(ApiBaseUrlHostProviderDepA().a()),
                                    EmptyHolder::class.java
                                ),
                                null
                            )
                            ApiHostSetting.host("api.example")
                        },
                        testHost = ApiHostSetting.host("stage.api.example"),
                        isTestUserDao = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiBaseUrlProviderDepC().a()),
                                Switchable::class.java
                            ),
                            null
                        ),
                        basePath = "api",
                        userAgent = userAgent,
                    )
                }
            }

            /**
             * Builds the untagged ApiClientDependencies for the foreground client from the
             * configuration, logger factory, connection state and a validator function.
             */
            private object ApiRemoteProvider : Function1<DirectDI, ApiClientDependencies> {

                class ApiRemoteProviderDepA : o_2<ApiClient>()
                class ApiRemoteProviderDepB : o_2<ApiErrorParser>()
                class ApiRemoteProviderDepC : o_2<ApiClientConfiguration>()
                class ApiRemoteProviderDepD : o_2<Logger.LoggerFactory>()
                class ApiRemoteProviderDepE : o_2<ConnectionStateHolder>()

                /**
                 * respondValidator is a Kodein factory function from an ApiClient to an
                 * ApiErrorParser, retrieved untagged. It is invoked later with a client and
                 * returns the parser for that client.
                 */
                override fun invoke(p1: DirectDI): ApiClientDependencies {
                    return ApiClientDependencies(
                        config = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiRemoteProviderDepC().a()),
                                ApiClientConfiguration::class.java
                            ),
                            null
                        ),
                        loggerFactory = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiRemoteProviderDepD().a()),
                                Logger.LoggerFactory::class.java
                            ),
                            null
                        ),
                        connectionChecker = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiRemoteProviderDepE().a()),
                                ConnectionStateHolder::class.java
                            ),
                            null
                        ),
                        respondValidator = p1.directDI.Factory(
                            d_2(
                                r_2.d(ApiRemoteProviderDepA().a()),
                                ApiClient::class.java
                            ),
                            d_2(
                                r_2.d(ApiRemoteProviderDepB().a()),
                                ApiErrorParser::class.java
                            ),
                            null
                        )
                    )
                }
            }

            /**
             * Builds the "BACKGROUND" bundle. Unlike ApiRemoteProvider, it does not ask the
             * container for the validator; it supplies its own lambda instead.
             */
            private object ApiLocalProvider : Function1<DirectDI, ApiClientDependencies> {

                class ApiLocalProviderDepB : o_2<ApiClientConfiguration>()
                class ApiLocalProviderDepC : o_2<Logger.LoggerFactory>()
                class ApiLocalProviderDepD : o_2<ConnectionStateHolder>()

                override fun invoke(p1: DirectDI): ApiClientDependencies {
                    /**
                     * The validator lambda ignores its ApiClient argument. On every call it builds
                     * a new BackgroundApiResponseValidator, resolving Json and a fresh
                     * LogOutUseCase at that moment, with work running on Dispatchers.IO. Its
                     * marker classes, ApiRemoteCacheProviderDepA and DepB, are declared at the end
                     * of NetworkBindings.
                     */
                    return ApiClientDependencies(
                        config = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiLocalProviderDepB().a()),
                                ApiClientConfiguration::class.java
                            ),
                            null
                        ),
                        loggerFactory = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiLocalProviderDepC().a()),
                                Logger.LoggerFactory::class.java
                            ),
                            null
                        ),
                        connectionChecker = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiLocalProviderDepD().a()),
                                ConnectionStateHolder::class.java
                            ),
                            null
                        ),
                        respondValidator = run {
                            { _: ApiClient ->
                                BackgroundApiResponseValidator(
                                    json = p1.directDI.Instance(
                                        d_2(
                                            r_2.d(ApiRemoteCacheProviderDepA().a()),
                                            Json::class.java
                                        ),
                                        null
                                    ),
                                    logOutUseCase = p1.directDI.Instance(
                                        d_2(
                                            r_2.d(ApiRemoteCacheProviderDepB().a()),
                                            LogOutUseCase::class.java
                                        ),
                                        null
                                    ),
                                    workContext = Dispatchers.IO
                                )
                            }
                        }
                    )
                }
            }

            /**
             * Builds the untagged, authenticated ApiClient through the installAuth extension on
             * Ktor's OkHttp engine factory. It combines the dependency bundle, the shared disk
             * cache, the shared OkHttpClient and a token provider.
             */
            private object ApiCacheProvider : Function1<DirectDI, ApiClient> {

                class ApiCacheProviderDepA : o_2<TokenProvider>()
                class ApiCacheProviderDepB : o_2<HttpCache>()
                class ApiCacheProviderDepC : o_2<ClientEngine>()
                class ApiCacheProviderDepD : o_2<ApiClientDependencies>()

                override fun invoke(p1: DirectDI): ApiClient {
                    /**
                     * The named arguments offer, config and auth receive the dependency bundle,
                     * the HttpCache and the OkHttpClient respectively. Keep that pairing when
                     * editing any installAuth call in this module.
                     */
                    return HttpEngine.installAuth(
                        offer = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiCacheProviderDepD().a()),
                                ApiClientDependencies::class.java
                            ),
                            null
                        ),
                        config = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiCacheProviderDepB().a()),
                                HttpCache::class.java
                            ),
                            null
                        ),
                        auth = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiCacheProviderDepC().a()),
                                ClientEngine::class.java
                            ),
                            null
                        ),
                        tokenProvider = run {
                            // The untagged TokenProvider is resolved once, when this singleton is
                            // first created. Its RefreshAccessToken builds its own client instead
                            // of retrieving this one, because retrieving the untagged ApiClient
                            // there would loop back into this creator.
                            p1.directDI.Instance(
                                d_2(
                                    r_2.d(ApiCacheProviderDepA().a()),
                                    TokenProvider::class.java
                                ),
                                null
                            )
                        }
                    )
                }
            }

            /**
             * Background counterpart of ApiCacheProvider. It uses the same cache and OkHttpClient,
             * but the "BACKGROUND" dependency bundle and token provider.
             */
            private object ApiServiceBundleProvider : Function1<DirectDI, ApiClient> {

                class ApiServiceBundleProviderDepA : o_2<TokenProvider>()
                class ApiServiceBundleProviderDepB : o_2<ApiClientDependencies>()
                class ApiServiceBundleProviderDepC : o_2<HttpCache>()
                class ApiServiceBundleProviderDepD : o_2<ClientEngine>()

                override fun invoke(p1: DirectDI): ApiClient {
                    /**
                     * Only the bundle and the token provider carry the "BACKGROUND" tag. The
                     * HttpCache and the OkHttpClient are the untagged singletons shared with the
                     * foreground client.
                     */
                    return HttpEngine.installAuth(
                        offer = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiServiceBundleProviderDepB().a()),
                                ApiClientDependencies::class.java
                            ),
                            "BACKGROUND"
                        ),
                        config = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiServiceBundleProviderDepC().a()),
                                HttpCache::class.java
                            ),
                            null
                        ),
                        auth = p1.directDI.Instance(
                            d_2(
                                r_2.d(ApiServiceBundleProviderDepD().a()),
                                ClientEngine::class.java
                            ),
                            null
                        ),
                        tokenProvider = run {
                            // The "BACKGROUND" TokenProvider refreshes through the "BACKGROUND"
                            // RefreshAccessToken. Token refreshes for this client are therefore
                            // sent with the background dependency bundle and its
                            // BackgroundApiResponseValidator.
                            p1.directDI.Instance(
                                d_2(
                                    r_2.d(ApiServiceBundleProviderDepA().a()),
                                    TokenProvider::class.java
                                ),
                                "BACKGROUND"
                            )
                        }
                    )
                }
            }

            /**
             * Builds the "S3" client from the shared OkHttpClient alone, through createClient.
             */
            private object AuthClientProvider : Function1<DirectDI, ApiClient> {

                class AuthClientProviderDepA : o_2<ClientEngine>()

                override fun invoke(p1: DirectDI): ApiClient {
                    /**
                     * createClient receives only the OkHttpClient. No configuration object,
                     * dependency bundle or token provider is passed to it.
                     */
                    return HttpEngine.createClient(
                        config = p1.directDI.Instance(
                            d_2(
                                r_2.d(AuthClientProviderDepA().a()),
                                ClientEngine::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Builds the geocoding client as a TaggedClient over Ktor's OkHttp engine and the
             * shared OkHttpClient.
             */
            private object GeocodingApiProvider : Function1<DirectDI, ApiClient> {

                class GeocodingApiProviderDepA : o_2<ClientEngine>()
                class GeocodingApiProviderDepB : o_2<ConnectionStateHolder>()
                class GeocodingApiProviderDepC : o_2<GeocodingApiRespondValidator>()

                override fun invoke(p1: DirectDI): ApiClient {
                    /**
                     * The tag is the host-and-path string of the geocoding endpoint. The validator
                     * is passed as a Provider function, so GeocodingApiRespondValidator is looked
                     * up each time the client calls it, and it returns the one singleton every
                     * time.
                     */
                    return TaggedClient(
                        engine = HttpEngine,
                        client = p1.directDI.Instance(
                            d_2(
                                r_2.d(GeocodingApiProviderDepA().a()),
                                ClientEngine::class.java
                            ),
                            null
                        ),
                        tag = "maps.googleapis.com/maps/api/geocode",
                        connectionChecker = p1.directDI.Instance(
                            d_2(
                                r_2.d(GeocodingApiProviderDepB().a()),
                                ConnectionStateHolder::class.java
                            ),
                            null
                        ),
                        validator = p1.directDI.Provider(
                            d_2(
                                r_2.d(GeocodingApiProviderDepC().a()),
                                GeocodingApiRespondValidator::class.java
                            ),
                            null
                        )
                    )
                }
            }

            /**
             * Creator for the ForegroundApiResponseValidator Multiton. Kodein calls it once per
             * distinct ApiClient argument p2 and caches the result. For example, two requests with
             * the untagged client return one validator, while a request with the "BACKGROUND"
             * client creates a second one.
             */
            private object RepositoryGroupProvider :
                Function2<DirectDI, ApiClient, ForegroundApiResponseValidator> {

                class RepositoryGroupProviderDepA : o_2<ApiClient>()
                class RepositoryGroupProviderDepB : o_2<UserBlockedHandler>()
                class RepositoryGroupProviderDepC : o_2<Json>()
                class RepositoryGroupProviderDepD : o_2<Logger.LoggerFactory>()
                class RepositoryGroupProviderDepE : o_2<AppIsOutdatedExceptionHandler>()
                class RepositoryGroupProviderDepF : o_2<UnauthorisedExceptionHandler>()

                /**
                 * The outdated-app and unauthorised handlers are passed as Provider functions, so
                 * a new handler is built each time the validator invokes one. Json and the logger
                 * factory are resolved immediately, once per validator. The blocked-user lambda
                 * passes p2 as the Factory argument, so the handler it gets is built around this
                 * validator's own client.
                 */
                override fun invoke(p1: DirectDI, p2: ApiClient): ForegroundApiResponseValidator {
                    return ForegroundApiResponseValidator(
                        json = p1.directDI.Instance(
                            d_2(
                                r_2.d(RepositoryGroupProviderDepC().a()),
                                Json::class.java
                            ),
                            null
                        ),
                        appIsOutdatedExceptionHandler = p1.directDI.Provider(
                            d_2(
                                r_2.d(RepositoryGroupProviderDepE().a()),
                                AppIsOutdatedExceptionHandler::class.java
                            ),
                            null
                        ),
                        unauthorisedExceptionHandler = p1.directDI.Provider(
                            d_2(
                                r_2.d(RepositoryGroupProviderDepF().a()),
                                UnauthorisedExceptionHandler::class.java
                            ),
                            null
                        ),
                        // resolved on demand for the client this validator belongs to
                        userIsBlockedExceptionHandler = {
                            p1.directDI.Instance(
                                d_2(
                                    r_2.d(RepositoryGroupProviderDepA().a()),
                                    ApiClient::class.java
                                ),
                                d_2(
                                    r_2.d(RepositoryGroupProviderDepB().a()),
                                    UserBlockedHandler::class.java
                                ),
                                null,
                                p2
                            )
                        },
                        loggerFactory = p1.directDI.Instance(
                            d_2(
                                r_2.d(RepositoryGroupProviderDepD().a()),
                                Logger.LoggerFactory::class.java
                            ),
                            null
                        )
                    )
                }
            }

            /**
             * Builds the Google token client as a ConnectedClient over the shared OkHttpClient and
             * the connection state.
             */
            private object OAuthTokenApiProvider : Function1<DirectDI, ApiClient> {

                class OAuthTokenApiProviderDepA : o_2<ApiClient>()
                class OAuthTokenApiProviderDepB : o_2<ApiErrorParser>()
                class OAuthTokenApiProviderDepC : o_2<ClientEngine>()
                class OAuthTokenApiProviderDepD : o_2<ConnectionStateHolder>()

                override fun invoke(p1: DirectDI): ApiClient {
                    /**
                     * configure uses the same untagged ApiClient-to-ApiErrorParser factory that
                     * ApiRemoteProvider passes as respondValidator, so both receive their parsers
                     * from one binding.
                     */
                    return ConnectedClient(
                        engine = HttpEngine,
                        client = p1.directDI.Instance(
                            d_2(
                                r_2.d(OAuthTokenApiProviderDepC().a()),
                                ClientEngine::class.java
                            ),
                            null
                        ),
                        connectionChecker = p1.directDI.Instance(
                            d_2(
                                r_2.d(OAuthTokenApiProviderDepD().a()),
                                ConnectionStateHolder::class.java
                            ),
                            null
                        ),
                        tag = "www.googleapis.com/oauth2/v4/token",
                        configure = p1.directDI.Factory(
                            d_2(
                                r_2.d(OAuthTokenApiProviderDepA().a()),
                                ApiClient::class.java
                            ),
                            d_2(
                                r_2.d(OAuthTokenApiProviderDepB().a()),
                                ApiErrorParser::class.java
                            ),
                            null
                        )
                    )
                }
            }

            /**
             * Builds the untagged JwtTokenProvider from Json, the auth DAO, the untagged
             * RefreshAccessToken and the logger factory.
             */
            private object AuthServiceProvider : Function1<DirectDI, TokenProvider> {

                class AuthServiceProviderDepA : o_2<Json>()
                class AuthServiceProviderDepB : o_2<UserAuthDao>()
                class AuthServiceProviderDepC : o_2<RefreshAccessToken>()
                class AuthServiceProviderDepD : o_2<Logger.LoggerFactory>()

                override fun invoke(p1: DirectDI): TokenProvider {
                    /**
                     * refreshCode is the same literal, 12040, in both token providers. Change both
                     * together, or the two providers will be built with different values.
                     */
                    return JwtTokenProvider(
                        json = p1.directDI.Instance(
                            d_2(
                                r_2.d(AuthServiceProviderDepA().a()),
                                Json::class.java
                            ),
                            null
                        ),
                        authDao = p1.directDI.Instance(
                            d_2(
                                r_2.d(AuthServiceProviderDepB().a()),
                                UserAuthDao::class.java
                            ),
                            null
                        ),
                        refreshAccessToken = p1.directDI.Instance(
                            d_2(
                                r_2.d(AuthServiceProviderDepC().a()),
                                RefreshAccessToken::class.java
                            ),
                            null
                        ),
                        refreshCode = 12040,
                        loggerFactory = p1.directDI.Instance(
                            d_2(
                                r_2.d(AuthServiceProviderDepD().a()),
                                Logger.LoggerFactory::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Background variant. It is identical to AuthServiceProvider except that
             * RefreshAccessToken is retrieved with the "BACKGROUND" tag.
             */
            private object BackgroundAuthServiceProvider : Function1<DirectDI, TokenProvider> {

                class BackgroundAuthServiceProviderDepA : o_2<RefreshAccessToken>()
                class BackgroundAuthServiceProviderDepB : o_2<Json>()
                class BackgroundAuthServiceProviderDepC : o_2<UserAuthDao>()
                class BackgroundAuthServiceProviderDepD : o_2<Logger.LoggerFactory>()

                override fun invoke(p1: DirectDI): TokenProvider {
                    return JwtTokenProvider(
                        json = p1.directDI.Instance(
                            d_2(
                                r_2.d(BackgroundAuthServiceProviderDepB().a()),
                                Json::class.java
                            ),
                            null
                        ),
                        authDao = p1.directDI.Instance(
                            d_2(
                                r_2.d(BackgroundAuthServiceProviderDepC().a()),
                                UserAuthDao::class.java
                            ),
                            null
                        ),
                        refreshAccessToken = p1.directDI.Instance(
                            d_2(
                                r_2.d(BackgroundAuthServiceProviderDepA().a()),
                                RefreshAccessToken::class.java
                            ),
                            "BACKGROUND"
                        ),
                        refreshCode = 12040,
                        loggerFactory = p1.directDI.Instance(
                            d_2(
                                r_2.d(BackgroundAuthServiceProviderDepD().a()),
                                Logger.LoggerFactory::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Builds the untagged RefreshAccessToken: a RefreshAccessTokenUseCase over a
             * RefreshAccessTokenRequest whose client is created here with installAuth and no token
             * provider.
             */
            private object AuthViewModelProvider : Function1<DirectDI, RefreshAccessToken> {

                class AuthViewModelProviderDepA : o_2<UserAuthDao>()
                class AuthViewModelProviderDepB : o_2<TextProvider>()
                class AuthViewModelProviderDepC : o_2<Json>()
                class AuthViewModelProviderDepD : o_2<HttpCache>()
                class AuthViewModelProviderDepE : o_2<ClientEngine>()
                class AuthViewModelProviderDepF : o_2<ApiClientDependencies>()

                override fun invoke(p1: DirectDI): RefreshAccessToken {
                    /**
                     * The client is built inline rather than retrieved. The untagged ApiClient
                     * needs a TokenProvider, which needs this RefreshAccessToken, so retrieving it
                     * would form a loop. Each retrieval therefore creates a new client over the
                     * shared cache and OkHttpClient and a newly retrieved untagged dependency
                     * bundle.
                     */
                    return RefreshAccessTokenUseCase(
                        request = RefreshAccessTokenRequest(
                            udidProvider = p1.directDI.Instance(
                                d_2(
                                    r_2.d(AuthViewModelProviderDepB().a()),
                                    TextProvider::class.java
                                ),
                                null
                            ),
                            dependencies = ApiUseCase.Dependencies(
                                client = HttpEngine.installAuth(
                                    offer = p1.directDI.Instance(
                                        d_2(
                                            r_2.d(AuthViewModelProviderDepF().a()),
                                            ApiClientDependencies::class.java
                                        ),
                                        null
                                    ),
                                    config = p1.directDI.Instance(
                                        d_2(
                                            r_2.d(AuthViewModelProviderDepD().a()),
                                            HttpCache::class.java
                                        ),
                                        null
                                    ),
                                    auth = p1.directDI.Instance(
                                        d_2(
                                            r_2.d(AuthViewModelProviderDepE().a()),
                                            ClientEngine::class.java
                                        ),
                                        null
                                    ),
                                ),
                                json = p1.directDI.Instance(
                                    d_2(
                                        r_2.d(AuthViewModelProviderDepC().a()),
                                        Json::class.java
                                    ),
                                    null
                                ),
                            ),
                        ),
                        userAuthDao = p1.directDI.Instance(
                            d_2(
                                r_2.d(AuthViewModelProviderDepA().a()),
                                UserAuthDao::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Same construction as AuthViewModelProvider, but over the "BACKGROUND" dependency
             * bundle, so the refresh client's validator is BackgroundApiResponseValidator. Json,
             * TextProvider, UserAuthDao, the cache and the OkHttpClient stay untagged.
             */
            private object BackgroundAuthViewModelProvider : Function1<DirectDI, RefreshAccessToken> {

                class BackgroundAuthViewModelProviderDepA : o_2<ApiClientDependencies>()
                class BackgroundAuthViewModelProviderDepB : o_2<UserAuthDao>()
                class BackgroundAuthViewModelProviderDepC : o_2<TextProvider>()
                class BackgroundAuthViewModelProviderDepD : o_2<Json>()
                class BackgroundAuthViewModelProviderDepE : o_2<HttpCache>()
                class BackgroundAuthViewModelProviderDepF : o_2<ClientEngine>()

                override fun invoke(p1: DirectDI): RefreshAccessToken {
                    /**
                     * Built inline for the same reason as the untagged variant: the "BACKGROUND"
                     * ApiClient needs the "BACKGROUND" TokenProvider, which in turn needs this
                     * object.
                     */
                    return RefreshAccessTokenUseCase(
                        request = RefreshAccessTokenRequest(
                            udidProvider = p1.directDI.Instance(
                                d_2(
                                    r_2.d(BackgroundAuthViewModelProviderDepC().a()),
                                    TextProvider::class.java
                                ),
                                null
                            ),
                            dependencies = ApiUseCase.Dependencies(
                                client = HttpEngine.installAuth(
                                    offer = p1.directDI.Instance(
                                        d_2(
                                            r_2.d(BackgroundAuthViewModelProviderDepA().a()),
                                            ApiClientDependencies::class.java
                                        ),
                                        "BACKGROUND"
                                    ),
                                    config = p1.directDI.Instance(
                                        d_2(
                                            r_2.d(BackgroundAuthViewModelProviderDepE().a()),
                                            HttpCache::class.java
                                        ),
                                        null
                                    ),
                                    auth = p1.directDI.Instance(
                                        d_2(
                                            r_2.d(BackgroundAuthViewModelProviderDepF().a()),
                                            ClientEngine::class.java
                                        ),
                                        null
                                    ),
                                ),
                                json = p1.directDI.Instance(
                                    d_2(
                                        r_2.d(BackgroundAuthViewModelProviderDepD().a()),
                                        Json::class.java
                                    ),
                                    null
                                ),
                            ),
                        ),
                        userAuthDao = p1.directDI.Instance(
                            d_2(
                                r_2.d(BackgroundAuthViewModelProviderDepB().a()),
                                UserAuthDao::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Creator for the "BACKGROUND" ApiUseCase.Dependencies singleton. The client lookup
             * must carry the "BACKGROUND" tag, or Json would be paired with the foreground client.
             */
            private object BackgroundClientPairProvider : Function1<DirectDI, ApiUseCase.Dependencies> {

                class BackgroundClientPairProviderDepA : o_2<ApiClient>()
                class BackgroundClientPairProviderDepB : o_2<Json>()

                override fun invoke(p1: DirectDI): ApiUseCase.Dependencies {
                    return ApiUseCase.Dependencies(
                        json = p1.directDI.Instance(
                            d_2(
                                r_2.d(BackgroundClientPairProviderDepB().a()),
                                Json::class.java
                            ),
                            null
                        ),
                        client = p1.directDI.Instance(
                            d_2(
                                r_2.d(BackgroundClientPairProviderDepA().a()),
                                ApiClient::class.java
                            ),
                            "BACKGROUND"
                        ),
                    )
                }
            }

            /**
             * Creator for the "geocodingGoogleApi" pair. The tag string must match the geocoding
             * client's tag exactly, because Kodein does not fall back to the untagged binding when
             * a tagged one is missing.
             */
            private object GeocodingClientPairProvider : Function1<DirectDI, ApiUseCase.Dependencies> {

                class GeocodingClientPairProviderDepA : o_2<ApiClient>()
                class GeocodingClientPairProviderDepB : o_2<Json>()

                override fun invoke(p1: DirectDI): ApiUseCase.Dependencies {
                    return ApiUseCase.Dependencies(
                        client = p1.directDI.Instance(
                            d_2(
                                r_2.d(GeocodingClientPairProviderDepA().a()),
                                ApiClient::class.java
                            ),
                            "geocodingGoogleApi"
                        ),
                        json = p1.directDI.Instance(
                            d_2(
                                r_2.d(GeocodingClientPairProviderDepB().a()),
                                Json::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Creator for the "AUTH_VIA_GOOGLE" pair over the Google token client.
             */
            private object GoogleAuthClientPairProvider : Function1<DirectDI, ApiUseCase.Dependencies> {

                class GoogleAuthClientPairProviderDepA : o_2<ApiClient>()
                class GoogleAuthClientPairProviderDepB : o_2<Json>()

                override fun invoke(p1: DirectDI): ApiUseCase.Dependencies {
                    return ApiUseCase.Dependencies(
                        client = p1.directDI.Instance(
                            d_2(
                                r_2.d(GoogleAuthClientPairProviderDepA().a()),
                                ApiClient::class.java
                            ),
                            "AUTH_VIA_GOOGLE"
                        ),
                        json = p1.directDI.Instance(
                            d_2(
                                r_2.d(GoogleAuthClientPairProviderDepB().a()),
                                Json::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Creator for the untagged pair over the foreground ApiClient. Its first retrieval
             * also creates that client and its token provider if they do not exist yet.
             */
            private object RetrofitPairProvider : Function1<DirectDI, ApiUseCase.Dependencies> {

                class RetrofitPairProviderDepA : o_2<ApiClient>()
                class RetrofitPairProviderDepB : o_2<Json>()

                override fun invoke(p1: DirectDI): ApiUseCase.Dependencies {
                    return ApiUseCase.Dependencies(
                        client = p1.directDI.Instance(
                            d_2(
                                r_2.d(RetrofitPairProviderDepA().a()),
                                ApiClient::class.java
                            ),
                            null
                        ),
                        json = p1.directDI.Instance(
                            d_2(
                                r_2.d(RetrofitPairProviderDepB().a()),
                                Json::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Builds UnauthorisedExceptionHandler with IO as its background context and Main as
             * its UI context, plus the router, the message display, the throwable formatter, a
             * LogOutUseCase and the application scope.
             */
            private object CoroutineUseCaseProvider : Function1<DirectDI, UnauthorisedExceptionHandler> {

                class CoroutineUseCaseProviderDepA : o_2<OwnOffersRouter>()
                class CoroutineUseCaseProviderDepB : o_2<MessageDisplay>()
                class CoroutineUseCaseProviderDepC : o_2<ThrowableFormatter>()
                class CoroutineUseCaseProviderDepD : o_2<LogOutUseCase>()
                class CoroutineUseCaseProviderDepE : o_2<AppCoroutineScope>()

                override fun invoke(p1: DirectDI): UnauthorisedExceptionHandler {
                    /**
                     * This creator runs on every retrieval, and each run retrieves a new
                     * LogOutUseCase, which in turn builds a new SendPhoneCodeRequest with its own
                     * client.
                     */
                    return UnauthorisedExceptionHandler(
                        backgroundContext = Dispatchers.IO,
                        uiContext = Dispatchers.Main,
                        ciceroneRouter = p1.directDI.Instance(
                            d_2(
                                r_2.d(CoroutineUseCaseProviderDepA().a()),
                                OwnOffersRouter::class.java
                            ),
                            null
                        ),
                        errorDemonstrator = p1.directDI.Instance(
                            d_2(
                                r_2.d(CoroutineUseCaseProviderDepB().a()),
                                MessageDisplay::class.java
                            ),
                            null
                        ),
                        errorDescGenerator = p1.directDI.Instance(
                            d_2(
                                r_2.d(CoroutineUseCaseProviderDepC().a()),
                                ThrowableFormatter::class.java
                            ),
                            null
                        ),
                        logOutUseCase = p1.directDI.Instance(
                            d_2(
                                r_2.d(CoroutineUseCaseProviderDepD().a()),
                                LogOutUseCase::class.java
                            ),
                            null
                        ),
                        appScope = p1.directDI.Instance(
                            d_2(
                                r_2.d(CoroutineUseCaseProviderDepE().a()),
                                AppCoroutineScope::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Builds AppIsOutdatedExceptionHandler from the router, the Main dispatcher and the
             * application scope. Unlike the unauthorised handler, it receives no background
             * context.
             */
            private object CoroutineRepositoryProvider : Function1<DirectDI, AppIsOutdatedExceptionHandler> {

                class CoroutineRepositoryProviderDepA : o_2<OwnOffersRouter>()
                class CoroutineRepositoryProviderDepB : o_2<AppCoroutineScope>()

                override fun invoke(p1: DirectDI): AppIsOutdatedExceptionHandler {
                    return AppIsOutdatedExceptionHandler(
                        ciceroneRouter = p1.directDI.Instance(
                            d_2(
                                r_2.d(CoroutineRepositoryProviderDepA().a()),
                                OwnOffersRouter::class.java
                            ),
                            null
                        ),
                        uiContext = Dispatchers.Main,
                        appScope = p1.directDI.Instance(
                            d_2(
                                r_2.d(CoroutineRepositoryProviderDepB().a()),
                                AppCoroutineScope::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Builds UserAccountIsDeletedExceptionHandler from the same three inputs as
             * AppIsOutdatedExceptionHandler, with the router passed as router instead of
             * ciceroneRouter.
             */
            private object CoroutineCommandProvider : Function1<DirectDI, UserAccountIsDeletedExceptionHandler> {

                class CoroutineCommandProviderDepA : o_2<OwnOffersRouter>()
                class CoroutineCommandProviderDepB : o_2<AppCoroutineScope>()

                override fun invoke(p1: DirectDI): UserAccountIsDeletedExceptionHandler {
                    return UserAccountIsDeletedExceptionHandler(
                        router = p1.directDI.Instance(
                            d_2(
                                r_2.d(CoroutineCommandProviderDepA().a()),
                                OwnOffersRouter::class.java
                            ),
                            null
                        ),
                        uiContext = Dispatchers.Main,
                        appScope = p1.directDI.Instance(
                            d_2(
                                r_2.d(CoroutineCommandProviderDepB().a()),
                                AppCoroutineScope::class.java
                            ),
                            null
                        ),
                    )
                }
            }


            /**
             * Builds SendPhoneCodeRequest around a client of its own: installAuth over a freshly
             * assembled ApiClientDependencies, the shared cache and the shared OkHttpClient, with
             * no token provider.
             */
            private object SessionRepositoryProvider : Function1<DirectDI, SendPhoneCodeRequest> {

                class SessionRepositoryProviderDepA : o_2<ApiClientConfiguration>()
                class SessionRepositoryProviderDepB : o_2<ConnectionStateHolder>()
                class SessionRepositoryProviderDepC : o_2<Logger.LoggerFactory>()
                class SessionRepositoryProviderDepD : o_2<HttpCache>()
                class SessionRepositoryProviderDepE : o_2<ClientEngine>()
                class SessionRepositoryProviderDepF : o_2<Json>()
                class SessionRepositoryProviderDepG : o_2<TextProvider>()
                class SessionRepositoryProviderDepH : o_2<UserAuthDao>()

                override fun invoke(p1: DirectDI): SendPhoneCodeRequest {
                    /**
                     * The ApiClientDependencies here is constructed positionally, in the order
                     * configuration, logger factory, connection state, with no validator argument.
                     * It is not retrieved from either bound bundle. The Json, TextProvider and
                     * UserAuthDao lookups are untagged.
                     */
                    return SendPhoneCodeRequest(
                        dependencies = ApiUseCase.Dependencies(
                            client = HttpEngine.installAuth(
                                offer = ApiClientDependencies(
                                    p1.directDI.Instance(
                                        d_2(
                                            r_2.d(SessionRepositoryProviderDepA().a()),
                                            ApiClientConfiguration::class.java
                                        ),
                                        null
                                    ),
                                    p1.directDI.Instance(
                                        d_2(
                                            r_2.d(SessionRepositoryProviderDepC().a()),
                                            Logger.LoggerFactory::class.java
                                        ),
                                        null
                                    ),
                                    p1.directDI.Instance(
                                        d_2(
                                            r_2.d(SessionRepositoryProviderDepB().a()),
                                            ConnectionStateHolder::class.java
                                        ),
                                        null
                                    ),
                                ),
                                config = p1.directDI.Instance(
                                    d_2(
                                        r_2.d(SessionRepositoryProviderDepD().a()),
                                        HttpCache::class.java
                                    ),
                                    null
                                ),
                                auth = p1.directDI.Instance(
                                    d_2(
                                        r_2.d(SessionRepositoryProviderDepE().a()),
                                        ClientEngine::class.java
                                    ),
                                    null
                                ),
                            ),
                            json = p1.directDI.Instance(
                                d_2(
                                    r_2.d(SessionRepositoryProviderDepF().a()),
                                    Json::class.java
                                ),
                                null
                            ),
                        ),
                        udidProvider = p1.directDI.Instance(
                            d_2(
                                r_2.d(SessionRepositoryProviderDepG().a()),
                                TextProvider::class.java
                            ),
                            null
                        ),
                        userAuthDao = p1.directDI.Instance(
                            d_2(
                                r_2.d(SessionRepositoryProviderDepH().a()),
                                UserAuthDao::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Creator for the UserBlockedHandler Factory. It builds a
             * UserIsBlockedExceptionHandler whose nested GetUserAndUpdateCacheUseCase and
             * UserRemoteFetcher are new on each call.
             */
            private object SignInRepositoryProvider : Function2<DirectDI, ApiClient, UserBlockedHandler> {

                class SignInRepositoryProviderDepA : o_2<AppCoroutineScope>()
                class SignInRepositoryProviderDepB : o_2<OwnOffersRouter>()
                class SignInRepositoryProviderDepC : o_2<UserStore>()
                class SignInRepositoryProviderDepD : o_2<Logger.LoggerFactory>()
                class SignInRepositoryProviderDepE : o_2<UserAuthDao>()
                class SignInRepositoryProviderDepF : o_2<TextProvider>()
                class SignInRepositoryProviderDepG : o_2<Json>()

                override fun invoke(p1: DirectDI, p2: ApiClient): UserBlockedHandler {
                    /**
                     * p2, the client the handler was requested for, becomes the ApiUseCase client
                     * of the fetcher. The fetcher's requests therefore go through the same client,
                     * and the same validator, as the request that led here.
                     */
                    return UserIsBlockedExceptionHandler(
                        backgroundContext = Dispatchers.IO,
                        uiContext = Dispatchers.Main,
                        appScope = p1.directDI.Instance(
                            d_2(
                                r_2.d(SignInRepositoryProviderDepA().a()),
                                AppCoroutineScope::class.java
                            ),
                            null
                        ),
                        ciceroneRouter = p1.directDI.Instance(
                            d_2(
                                r_2.d(SignInRepositoryProviderDepB().a()),
                                OwnOffersRouter::class.java
                            ),
                            null
                        ),
                        getAndUpdateUserUseCase = GetUserAndUpdateCacheUseCase(
                            appCache = p1.directDI.Instance(
                                d_2(
                                    r_2.d(SignInRepositoryProviderDepC().a()),
                                    UserStore::class.java
                                ),
                                null
                            ),
                            loggerFactory = p1.directDI.Instance(
                                d_2(
                                    r_2.d(SignInRepositoryProviderDepD().a()),
                                    Logger.LoggerFactory::class.java
                                ),
                                null
                            ),
                            getUserRequest = UserRemoteFetcher(
                                userAuthDao = p1.directDI.Instance(
                                    d_2(
                                        r_2.d(SignInRepositoryProviderDepE().a()),
                                        UserAuthDao::class.java
                                    ),
                                    null
                                ),
                                udidProvider = p1.directDI.Instance(
                                    d_2(
                                        r_2.d(SignInRepositoryProviderDepF().a()),
                                        TextProvider::class.java
                                    ),
                                    null
                                ),
                                dependencies = ApiUseCase.Dependencies(
                                    client = p2,
                                    json = p1.directDI.Instance(
                                        d_2(
                                            r_2.d(SignInRepositoryProviderDepG().a()),
                                            Json::class.java
                                        ),
                                        null
                                    ),
                                ),
                            ),
                        ),
                    )
                }
            }

            /**
             * Builds LogOutUseCase on Dispatchers.IO from nine untagged lookups: push token store,
             * auth DAO, clearable storage, a SendPhoneCodeRequest passed as deleteUserSessionInfo,
             * logger factory, logout event source, GoogleLogout and the analytics listener.
             * SendPhoneCodeRequest is a Provider, so each run also creates a new one with its own
             * client.
             */
            private object AppRepositoryProvider : Function1<DirectDI, LogOutUseCase> {

                class AppRepositoryProviderDepA : o_2<PushTokenStore>()
                class AppRepositoryProviderDepB : o_2<UserAuthDao>()
                class AppRepositoryProviderDepC : o_2<ClearableStorage>()
                class AppRepositoryProviderDepD : o_2<SendPhoneCodeRequest>()
                class AppRepositoryProviderDepE : o_2<Logger.LoggerFactory>()
                class AppRepositoryProviderDepF : o_2<LogoutEventSource2>()
                class AppRepositoryProviderDepG : o_2<GoogleLogout>()
                class AppRepositoryProviderDepH : o_2<ResultListener>()

                override fun invoke(p1: DirectDI): LogOutUseCase {
                    return LogOutUseCase(
                        pushTokenDao = p1.directDI.Instance(
                            d_2(
                                r_2.d(AppRepositoryProviderDepA().a()),
                                PushTokenStore::class.java
                            ),
                            null
                        ),
                        userAuthDao = p1.directDI.Instance(
                            d_2(
                                r_2.d(AppRepositoryProviderDepB().a()),
                                UserAuthDao::class.java
                            ),
                            null
                        ),
                        clearCache = p1.directDI.Instance(
                            d_2(
                                r_2.d(AppRepositoryProviderDepC().a()),
                                ClearableStorage::class.java
                            ),
                            null
                        ),
                        deleteUserSessionInfo = p1.directDI.Instance(
                            d_2(
                                r_2.d(AppRepositoryProviderDepD().a()),
                                SendPhoneCodeRequest::class.java
                            ),
                            null
                        ),
                        workContext = Dispatchers.IO,
                        loggerFactory = p1.directDI.Instance(
                            d_2(
                                r_2.d(AppRepositoryProviderDepE().a()),
                                Logger.LoggerFactory::class.java
                            ),
                            null
                        ),
                        logoutSource = p1.directDI.Instance(
                            d_2(
                                r_2.d(AppRepositoryProviderDepF().a()),
                                LogoutEventSource2::class.java
                            ),
                            null
                        ),
                        logOutFromGoogle = p1.directDI.Instance(
                            d_2(
                                r_2.d(AppRepositoryProviderDepG().a()),
                                GoogleLogout::class.java
                            ),
                            null
                        ),
                        analytics = p1.directDI.Instance(
                            d_2(
                                r_2.d(AppRepositoryProviderDepH().a()),
                                ResultListener::class.java
                            ),
                            null
                        ),
                    )
                }
            }

            /**
             * Creator for the GeocodingApiRespondValidator singleton. Its only input is Json.
             */
            private object PlacesCacheProvider : Function1<DirectDI, GeocodingApiRespondValidator> {

                class CacheProviderDepA : o_2<Json>()

                override fun invoke(p1: DirectDI): GeocodingApiRespondValidator {
                    return GeocodingApiRespondValidator(
                        json = p1.directDI.Instance(
                            d_2(
                                r_2.d(CacheProviderDepA().a()),
                                Json::class.java
                            ),
                            null
                        )
                    )
                }
            }

            /**
             * Creator for the ImageLoader singleton. GlideImageLoader receives the untagged
             * Context.
             */
            private object HttpCacheStorageProvider : Function1<DirectDI, ImageLoader> {

                class HttpCacheStorageProviderDepA : o_2<Context>()

                override fun invoke(p1: DirectDI): ImageLoader {
                    return GlideImageLoader(
                        context = p1.directDI.Instance(
                            d_2(
                                r_2.d(HttpCacheStorageProviderDepA().a()),
                                Context::class.java
                            ),
                            null
                        )
                    )
                }
            }

            /**
             * Marker classes for the Bind calls above, one per binding, each with a type argument
             * that matches the Java class passed beside it. Bindings of the same class, such as
             * the five ApiClient ones, differ in their tag.
             */
            class ConnectionCheckerBindingType : o_2<AndroidConnectionChecker>()
            class HttpCacheBindingType : o_2<HttpCache>()
            class ClientEngineBindingType : o_2<ClientEngine>()
            class ClientConfigurationBindingType : o_2<ApiClientConfiguration>()
            class ClientDependenciesBindingType : o_2<ApiClientDependencies>()
            /**
             * Its Bind call carries the "BACKGROUND" tag, and lookups must pass that tag to reach
             * this bundle instead of the untagged one.
             */
            class BackgroundClientDependenciesBindingType : o_2<ApiClientDependencies>()
            class ApiClientBindingType : o_2<ApiClient>()
            class BackgroundApiClientBindingType : o_2<ApiClient>()
            class GeocodingApiClientBindingType : o_2<ApiClient>()
            class S3ApiClientBindingType : o_2<ApiClient>()
            /**
             * ForegroundValidatorArgBindingType and UserBlockedHandlerArgBindingType describe the
             * ApiClient argument of the Multiton and Factory bindings, not a created value.
             */
            class ForegroundValidatorArgBindingType : o_2<ApiClient>()
            class ForegroundValidatorBindingType : o_2<ForegroundApiResponseValidator>()
            class AppIsOutdatedHandlerBindingType : o_2<AppIsOutdatedExceptionHandler>()
            class UnauthorisedHandlerBindingType : o_2<UnauthorisedExceptionHandler>()
            class LogOutUseCaseBindingType : o_2<LogOutUseCase>()
            class SendPhoneCodeRequestBindingType : o_2<SendPhoneCodeRequest>()
            class UserBlockedHandlerArgBindingType : o_2<ApiClient>()
            class UserBlockedHandlerBindingType : o_2<UserBlockedHandler>()
            class UserAccountIsDeletedHandlerBindingType : o_2<UserAccountIsDeletedExceptionHandler>()
            class GeocodingValidatorBindingType : o_2<GeocodingApiRespondValidator>()
            class ApiUseCaseDependenciesBindingType : o_2<ApiUseCase.Dependencies>()
            class BackgroundApiUseCaseDependenciesBindingType : o_2<ApiUseCase.Dependencies>()
            class GeocodingApiUseCaseDependenciesBindingType : o_2<ApiUseCase.Dependencies>()
            class GoogleAuthApiClientBindingType : o_2<ApiClient>()
            class GoogleAuthApiUseCaseDependenciesBindingType : o_2<ApiUseCase.Dependencies>()
            class ImageLoaderBindingType : o_2<ImageLoader>()
            class TokenProviderBindingType : o_2<TokenProvider>()
            class BackgroundTokenProviderBindingType : o_2<TokenProvider>()
            class RefreshAccessTokenBindingType : o_2<RefreshAccessToken>()
            class BackgroundRefreshAccessTokenBindingType : o_2<RefreshAccessToken>()

            /**
             * Marker classes used inside ApiLocalProvider's validator lambda for the Json and
             * LogOutUseCase lookups. They are declared here, at NetworkBindings level, rather than
             * inside ApiLocalProvider.
             */
            class ApiRemoteCacheProviderDepA : o_2<Json>()
            class ApiRemoteCacheProviderDepB : o_2<LogOutUseCase>()
        }
    }
}
