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
import app.storage.UdidProvider
import app.common2.TextProvider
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
import app.base.ClearableStorage
import app.base.ConnectionStateHolder
import app.network.AndroidConnectionChecker
import app.state.BalanceCache
import app.user.state.BalanceStore
import dialog2.MessageDisplay
import notifications2.PushIntentFactory
import ru.syneren.youfix.ui.base.AppsFlyerAnalyticsInitializer
import ru.syneren.youfix.data.updateapp.UpdateGooglePlayApp
import kotlin.coroutines.CoroutineContext
import app.userdevice.ConfirmPhoneUseCase
import app.userdevice.UpdateUserTimezoneUseCase
import app.userdevice.CreateOrUpdateUserDeviceInfo
import app.domain.user.GetOffersLaunchConfigUseCase
import app.domain.user.GetOffersLaunchConfigRequest
import app.domain.user.UpdateOffersConfigUseCase
import app.user.startscreen.ParseDynamicLinkScreen
import dynamiclink.DynamicLinkResolver
import app.offers.ValueHolder
import app.offers.OfferInfoSource
import onboarding2.OnboardingDao
import app.offer.complete.CompleteOfferPresenter
import app.domain.offer.CompleteAndCacheOfferUseCase
import app.domain.offer.OfferDetailsLoader
import app.offer.category.OfferActions2
import offer.creation.MenuNavigator
import mx.youfix.client.R
import org.kodein.di.bindFactory
import org.kodein.di.new
import store.DefaultStore
import store.StateDelegateFactory
import app.respond.FetchRespondsRequest
import app.respond.FetchRespondsUseCase
import app.contacts.ContactProvider
import app.common2.ThrowableFormatter
import app.domain.offer.CompleteOfferRequest
import app.domain.offer.FailAndCacheOfferUseCase
import payments.BankSettingsState
import payments.MinimalTopUpAmountDao
import payments.OverdraftLimitDao
import payments.UpdateBankSettings
import app.offer.rate.GetUserReviewsRequest
import app.feedback.FeedbackAddUseCase
import facebook.AttachFacebookUseCase
import facebook.AttachFacebookRequest
import app.domain.user.ChangeEmailRequest
import app.domain.user.ChangeEmailUseCase
import app.domain.user.ChangePhoneNumberRequest
import app.domain.user.ChangePhoneNumberUseCase
import app.domain.offer.OfferCommentSender
import app.respond.GetRespondRequest
import app.respond.GetRespondUseCase
import localoffer.LocalOfferStore
import data.offer.ClearableDeferredOfferDao
import data.offer.SavedPendingOfferDao
import app.offer.creation2.CreatePendingOffer
import app.offer.creation2.ScheduleOfferCreation
import app.offer.creation2.LocalOfferScheduler
import facebook.DetachFacebookUseCase
import facebook.DetachFacebookRequest
import app.offer.creation2.LocalOfferChangeNotifier
import app.ipc.OfferChangeNotifier
import app.respond.RespondChangeNotifier
import app.respond.RespondChangeNotifierImpl
import app.offer.forcematch.GetForceMatchRequests
import app.social.google.AttachGoogleUseCase
import app.social.google.AttachGoogleUseCaseImpl
import app.social.google.AttachGoogleRequest
import app.offer.creation.LocalOfferTaskTimeout
import app.domain.user.UpdateUserBalanceUseCase
import app.domain.user.UpdateUserBalanceUseCaseImpl
import app.social.google.DetachGoogle
import app.social.google.DetachGoogleRequest
import app.offers.OffersSearchUseCase
import app.offers.OfferSearchFlow
import app.offers.OfferSearchFlowFactoryImpl
import app.offers.OfferSearchFlowDependencies
import app.offers.search.OffersSearchFilterSaver
import app.offer.creation.OfferFileStore
import app.offer.creation2.OfferNotifier
import app.offers.search.FailOfferRequest as UpdateOffersSearchFiltersRequest
import onboarding2.OnboardingCompleter
import onboarding2.CompleteOnboardingUseCase
import onboarding.OnboardingFinisherFactory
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
        // The device's id, which the API requests send.
        bindSingleton<TextProvider> { UdidProvider(instance(), instance()) }
        // The device location the map and the offer search start from.
        bindSingleton<GetLocation> { FusedLocationService(instance(), instance()) }
        // What every presenter is built with; the error handler shows what the presenters hand it.
        bindSingleton<BasePresenter.Dependencies> {
            BasePresenter.Dependencies(instance<ErrorHandler>(), instance(), Dispatchers.Main, instance())
        }
        bindSingleton<ErrorHandler> {
            ErrorHandler2(
                instance(),
                instance(),
                { instance<HttpClient, UserBlockedHandler>(arg = instance<HttpClient>()) },
                instance(),
            )
        }
        // The text the error handlers show for an error (no details in release builds).
        bindSingleton<ThrowableFormatter> { ErrorMessageMapper(WeakReference(instance<Context>()), false) }
        // The error sheet the error handlers show their messages in, over the current activity.
        bindSingleton<MessageDisplay> { BottomSheetErrorDemonstrator(instance(), instance()) }
        // What logout clears: the preferences book (the encrypted store is the same book).
        bindProvider<ClearableStorage> { instance<RawPreferenceStore>() }
        bindSingleton<BalanceStore> { BalanceCache(instance(), instance()) }
        // The network state MainActivity shows, from the connection checker.
        bindProvider<ConnectionStateHolder> { instance<AndroidConnectionChecker>() }
        bindSingleton<PushIntentFactory> { PushIntentFactory(instance(), instance(), instance()) }
        // The key is read from the given context's resources, so one is built per context.
        bindFactory<Context, AppsFlyerAnalyticsInitializer> { context ->
            AppsFlyerAnalyticsInitializer(context, instance(), false, context.getString(R.string.apps_flyer_key))
        }
        // The update checker holds the activity and the result dispatcher weakly.
        bindSingleton<UpdateGooglePlayApp> {
            UpdateGooglePlayApp(instance(), instance(), instance(), 4688, instance(tag = "tagEncryptedStore"))
        }
        // Work under this tag runs one coroutine at a time.
        bindSingleton<CoroutineContext>(tag = "FEATURE_RUNTIME_CONTEXT") { Dispatchers.Default.limitedParallelism(1) }
        // The device info sent after sign-in and on each start, skipped while signed out.
        bindProvider<ConfirmPhoneUseCase> {
            val context = instance<Context>()
            UpdateUserTimezoneUseCase(CreateOrUpdateUserDeviceInfo(instance(), instance(), instance(),
                context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()), instance())
        }
        // What the start and the responds need of the offers part (OfferUiModule binds the rest).
        bindProvider { ParseDynamicLinkScreen(DynamicLinkResolver(instance()), instance()) }
        bindProvider<GetRespondUseCase> { GetRespondRequest(instance(), instance(), instance()) }
        // One notifier, so every screen hears of a respond another screen changed.
        bindSingleton<RespondChangeNotifier> { RespondChangeNotifierImpl(instance()) }
        // The offer search the executor's offer list runs.
        bindProvider { OffersSearchUseCase(instance(), instance(), instance()) }
        bindProvider<UpdateUserBalanceUseCase> { UpdateUserBalanceUseCaseImpl(instance(), instance()) }
        // The bank settings each start fetches, kept for the payment screens.
        bindSingleton { BankSettingsState() }
        bindProvider<MinimalTopUpAmountDao> { instance<BankSettingsState>() }
        bindProvider<OverdraftLimitDao> { instance<BankSettingsState>() }
        bindProvider { UpdateBankSettings(instance(), instance(), instance()) }
        // The profile's and the contact screens' requests.
        bindProvider { GetUserReviewsRequest(instance(), instance(), instance()) }
        bindProvider { FeedbackAddUseCase(instance(), instance(), instance()) }
        bindProvider { ChangeEmailUseCase(ChangeEmailRequest(instance(), instance(), instance()), instance()) }
        bindProvider { ChangePhoneNumberUseCase(ChangePhoneNumberRequest(instance(), instance(), instance(), false), instance(), instance()) }
        bindProvider { DetachFacebookUseCase(DetachFacebookRequest(instance(), instance(), instance()), instance()) }
        bindProvider { DetachGoogle(DetachGoogleRequest(instance(), instance(), instance()), instance()) }
        bindProvider<AttachGoogleUseCase> { AttachGoogleUseCaseImpl(AttachGoogleRequest(instance(), instance(), instance()), instance()) }
        bindProvider { AttachFacebookUseCase(AttachFacebookRequest(instance(), instance(), instance()), instance()) }
        // What the user menu is built with besides: its state store, the responds request and the
        // update check it runs when there are no urgent notifications.
        bindProvider<StateDelegateFactory> { DefaultStore() }
        bindProvider<FetchRespondsUseCase> { FetchRespondsRequest(instance(), instance(), instance()) }
        bindProvider<ContactProvider> { instance<UpdateGooglePlayApp>() }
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
        import(DI.Module("youFixCreateOfferModule", init = OfferUiModule.registerBindings))
        import(NetworkModule.getModule())
        import(AppDiContainer.container)
        import(UserModule)
        import(ownOffersModule)
        import(getDi)
    }
}
