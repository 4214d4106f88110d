package app.di

import app.base.AppCoroutineScope
import app.listing.PushHandlerPresentationDelegate
import app.common2.Logger2
import app.listing.ErrorHandler
import app.listing.ErrorHandler2
import app.listing.ErrorMessageMapper
import app.listing.BottomSheetErrorDemonstrator
import app.errors.UserBlockedHandler
import io.ktor.client.HttpClient
import java.lang.ref.WeakReference
import app.logout.LogoutEventSource
import app.logout.LogoutEventSource2
import android.content.Context
import android.os.Build
import app.preferences.EncryptedPreferenceStore
import app.preferences.RawPreferenceStore
import app.preferences.SessionStore
import app.storage.PaperStorage
import io.crypto.AesKeystoreCryptographer
import io.crypto.RsaWrappedCryptographer
import app.state.StartScreenState
import app.state.ReferralCodeStore
import startup.StartUpUseCase
import startup.StartUpUseCaseImpl
import userprefs.AuthReferralCodeDao
import app.state.YoufixCache
import app.user.startscreen.DeepLinkState
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import kotlinx.coroutines.Dispatchers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.serialization.json.Json
import logging.CrashlyticsLogger
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import ru.syneren.youfix.data.location.FusedLocationService
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.domain.location.GetLocation

/**
 * The root of the app's DI graph, which App imports: what every part's bindings stand on (loggers,
 * the JSON format of the API models, the app-wide coroutine scope) and the parts' modules joined
 * under one module.
 */
object AppModule {
    fun create(): DI.Module = DI.Module("youFixRootModule") {
        bindSingleton<Logger2.LoggerFactory> { CrashlyticsLogger.LoggerFactory(FirebaseCrashlytics.getInstance(), false) }
        // Lenient with the server: unknown keys are skipped, absent nullable fields read as null and
        // unknown enum values fall back to the default.
        bindSingleton<Json> {
            Json {
                ignoreUnknownKeys = true
                explicitNulls = false
                coerceInputValues = true
            }
        }
        bindSingleton<AppCoroutineScope> { AppCoroutineScope(instance()) }
        // The device location the map and the offer search start from.
        bindSingleton<GetLocation> { FusedLocationService(instance(), instance()) }
        // What every presenter is built with; the error handler shows what the presenters hand it.
        bindSingleton<BasePresenter.Dependencies> {
            BasePresenter.Dependencies(instance<ErrorHandler>(), instance(), Dispatchers.Main, instance())
        }
        bindSingleton<ErrorHandler> {
            ErrorHandler2(
                ErrorMessageMapper(WeakReference(instance<Context>()), false),
                BottomSheetErrorDemonstrator(instance(), instance()),
                { instance<HttpClient, UserBlockedHandler>(arg = instance<HttpClient>()) },
                instance(),
            )
        }
        bindSingleton<LogoutEventSource2> { LogoutEventSource(instance()) }
        // The preferences: one Paper book, and the same book through a cipher for what must not be
        // stored in plain text (the keystore cipher needs API 23).
        bindSingleton<RawPreferenceStore> { PaperStorage("cacheBook") }
        bindSingleton<RawPreferenceStore>(tag = "tagEncryptedStore") {
            EncryptedPreferenceStore(
                instance(),
                if (Build.VERSION.SDK_INT >= 23) AesKeystoreCryptographer() else RsaWrappedCryptographer(instance<Context>()),
            )
        }
        // The signed-in user and the tokens, kept in the encrypted preferences and cleared on logout.
        bindSingleton<SessionStore> {
            YoufixCache(instance(tag = "tagEncryptedStore"), instance(), Dispatchers.IO, instance(), instance(), instance())
        }
        // The phone codes the sign-in screens offer, and the one chosen first (as AppModule.kt has them).
        bindSingleton<List<CountryCode>> { listOf(CountryCode("+52"), CountryCode("+1")) }
        bindSingleton<CountryCode> { CountryCode("+52") }
        // The deep link the app was opened with, kept in the activity's saved state.
        bindSingleton<DeepLinkState> { StartScreenState(instance(), instance()) }
        bindProvider<UserAuthDao> { instance<SessionStore>() }
        bindProvider<UserStore> { instance<SessionStore>() }
        // The referral code a registration link brings, kept until the sign-up sends it.
        bindSingleton<AuthReferralCodeDao> { ReferralCodeStore(instance(), instance(), instance()) }
        // The work MainPresenter starts for a signed-in user on each start.
        bindSingleton<StartUpUseCase> {
            StartUpUseCaseImpl(StartUpUseCaseImpl.Dependencies(instance(), instance(), instance(), Dispatchers.IO,
                instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(),
                instance(), instance(), instance()))
        }
        // What MainPresenter's push handling is built with.
        bindProvider<PushHandlerPresentationDelegate.Factory> { HomeFactory(directDI) }

        import(ciceroneModule)
        import(notificationsAnalyticsModule)
        import(paymentsModule)
        import(googleApisModule)
        import(module)
        import(YoufixUiModuleKt.getModule())
        import(authModule)
        import(reviewModule)
        import(WarrantyModuleKt.getModule())
        import(addressModule)
        import(libModule)
        import(fileUploadingModule)
        import(lanraTraModule)
        import(paymentScreensModule)
        import(reviewScreensModule)
        import(offerCardModule)
        import(NetworkModule.getModule())
        import(AppDiContainer.container)
        import(UserModule)
        import(ownOffersModule)
        import(getDi)
    }
}
