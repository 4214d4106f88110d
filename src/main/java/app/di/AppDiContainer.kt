/*
 * Builds the Kodein module that creates presenters and one route resolver, each through a
 * singleton factory object whose invoke pulls every dependency from a DirectDI and passes the rest
 * through. The module is created lazily on the first read of container, and
 * PresentersModuleFactory binds some of these factory objects by the type they produce. Factories
 * with two parameters receive a caller value such as a tab or Params, while one-parameter
 * factories use only the container. All lookups go through require, so each dependency is resolved
 * when invoke runs, not when the module is declared.
 */
package app.di

import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.common2.ExpiringValueCache
import app.domain.user.ChangeEmailUseCase
import app.domain.user.ChangePhoneNumberUseCase
import app.domain.user.GetAccountStateUseCase
import app.domain.user.GetRegistrationStateUseCase
import app.listing.PushHandlerPresentationDelegate
import app.main.MainPresenter
import app.offer.category.OfferActions2
import app.offer.forcematch.GetForceMatchRequests
import app.preferences.SessionStore
import app.timeslots.TimeTilesPresenter
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import app.user.startscreen.DeepLinkState
import app.user.state.UserStore
import app.userdevice.ConfirmPhoneUseCaseImpl
import app.userdevice.MineRenRequest
import app.warranty.SendWarrantyAndDeleteOfferCacheUseCase
import app.warranty.UpdateWarrantyUseCase
import kotlin.jvm.internal.Lambda
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.r_2
import app.typetoken.o_2
import onboarding.OnboardingFinisherFactory
import photoupload.PhotoUploader
import mineren.MineRenNumberPresenter
import mineren.RouteResolver
import startup.StartUpUseCase
import userprefs.AuthReferralCodeDao
import userprefs.UserRoleStore
import warranty.CreateOrUpdateWarrantyPresenter
import ui.user.ChangeEmailPresenter
import ui.user.ChangePhoneNumberPresenter
import app.offers.list.MyTasksContractorPresenter
import app.offers.list.MyTasksPresenter
import app.offers.list.TaskTab
import app.offers.list.TaskTab2
import ru.syneren.youfix.domain.auth.OnUserLoggedInOrSignedInUseCase
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.domain.auth.MineRenUseCase
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.auth.CodeVerificationPresenter

object AppDiContainer {
    /**
     * Kotlin's default lazy is synchronized, so the module is built once, on the first read of
     * container, even if several threads read it at the same time.
     */
    private val containerHolder = lazy { PresentersModuleFactory() }

    /**
     * Exposes the getter as a static method, so Java callers can reach the module without going
     * through the object instance.
     */
    @JvmStatic
    val container: DI.Module
        get() = containerHolder.value

    // Key for the full generic type of A, so that e.g. List<CountryCode> is resolved with its element type.
    private inline fun <reified A : Any> typeKey(): d_2<A> = d_2(r_2.d(object : o_2<A>() {}.a()), A::class.java)
    /**
     * Resolves one dependency when a factory runs, with null as the second argument of Instance. A
     * missing binding therefore fails at presenter creation, inside invoke, not when the module is
     * built.
     */
    private inline fun <reified A : Any> DirectDI.require(): A = directDI.Instance(typeKey<A>(), null)

    /**
     * The Lambda arity of 2 matches invoke's DirectDI plus Params. The Params object reaches the
     * presenter unchanged, and the other five values come from the container on every call.
     */
    object ProfileFactory : Lambda<CreateOrUpdateWarrantyPresenter>(2),
        Function2<DirectDI, CreateOrUpdateWarrantyPresenter.Params, CreateOrUpdateWarrantyPresenter> {
        override fun invoke(di: DirectDI, params: CreateOrUpdateWarrantyPresenter.Params): CreateOrUpdateWarrantyPresenter {
            return CreateOrUpdateWarrantyPresenter(
                deps = di.require<BasePresenter.Dependencies>(),
                sendWarrantyUseCase = di.require<SendWarrantyAndDeleteOfferCacheUseCase>(),
                updateWarrantyUseCase = di.require<UpdateWarrantyUseCase>(),
                analytics = di.require<EventConsumer>(),
                photoUploaderFactory = di.require<PhotoUploader.Factory>(),
                params = params,
            )
        }
    }

    /**
     * The caller's TaskTab2 becomes initialTab. The remaining three dependencies are looked up on
     * each call.
     */
    object SessionStateFactory : Lambda<MyTasksContractorPresenter>(2), Function2<DirectDI, TaskTab2, MyTasksContractorPresenter> {
        override fun invoke(di: DirectDI, tab: TaskTab2): MyTasksContractorPresenter {
            return MyTasksContractorPresenter(
                deps = di.require<BasePresenter.Dependencies>(),
                initialTab = tab,
                analytics = di.require<EventConsumer>(),
                onboardingPresenterFactory = di.require<OnboardingFinisherFactory>(),
            )
        }
    }

    /**
     * Needs only the base dependencies, which the presenter takes under the name injector, plus
     * the caller's Params.
     */
    object SubscriptionPlansFactory : Lambda<TimeTilesPresenter>(2),
        Function2<DirectDI, TimeTilesPresenter.Params, TimeTilesPresenter> {
        override fun invoke(di: DirectDI, params: TimeTilesPresenter.Params): TimeTilesPresenter {
            return TimeTilesPresenter(
                injector = di.require<BasePresenter.Dependencies>(),
                params = params,
            )
        }
    }

    /**
     * Builds a MineRenNumberPresenter from the container alone, with no caller arguments.
     * Both the single CountryCode and List<CountryCode> are looked up, and they only stay apart
     * because typeKey keeps the element type. The list binding must exist as List<CountryCode>,
     * not as a raw List.
     */
    object CountryCodeFactory : Lambda<MineRenNumberPresenter>(1), Function1<DirectDI, MineRenNumberPresenter> {
        override fun invoke(di: DirectDI): MineRenNumberPresenter {
            return MineRenNumberPresenter(
                deps = di.require<BasePresenter.Dependencies>(),
                chosenCode = di.require<CountryCode>(),
                countryCodes = di.require<List<CountryCode>>(),
                restoreRequest = di.require<MineRenUseCase>(),
            )
        }
    }

    /**
     * Takes no caller input, so the provider binding of ChangeEmailPresenter can call it directly
     * for each request.
     */
    object PhoneRequestFactory : Lambda<ChangeEmailPresenter>(1), Function1<DirectDI, ChangeEmailPresenter> {
        override fun invoke(di: DirectDI): ChangeEmailPresenter {
            return ChangeEmailPresenter(
                deps = di.require<BasePresenter.Dependencies>(),
                changeEmailUseCase = di.require<ChangeEmailUseCase>(),
                analytics = di.require<EventConsumer>(),
            )
        }
    }

    /**
     * Resolves the same CountryCode and List<CountryCode> pair as CountryCodeFactory, so it also
     * depends on the list binding carrying its element type.
     */
    object CountrySelectionFactory : Lambda<ChangePhoneNumberPresenter>(1), Function1<DirectDI, ChangePhoneNumberPresenter> {
        override fun invoke(di: DirectDI): ChangePhoneNumberPresenter {
            return ChangePhoneNumberPresenter(
                deps = di.require<BasePresenter.Dependencies>(),
                chosenCode = di.require<CountryCode>(),
                countryCodes = di.require<List<CountryCode>>(),
                changePhoneNumberRequest = di.require<ChangePhoneNumberUseCase>(),
                analytics = di.require<EventConsumer>(),
            )
        }
    }

    object CodeVerificationPresenterFactory : Lambda<CodeVerificationPresenter>(2),
        Function2<DirectDI, CodeVerificationPresenter.Params, CodeVerificationPresenter> {
        override fun invoke(di: DirectDI, params: CodeVerificationPresenter.Params): CodeVerificationPresenter {
            // Assembles the presenter's own Dependencies object first. Eleven values come from the
            // container, while the cooldown is the literal 25 set here, so changing it means
            // editing this line, not a binding.
            val deps = CodeVerificationPresenter.Dependencies(
                baseDeps = di.require<BasePresenter.Dependencies>(),
                verificationCodeCache = di.require<ExpiringValueCache>(),
                sessionStore = di.require<SessionStore>(),
                requestCodeUseCase = di.require<RequestCode>(),
                confirmPhoneUseCase = di.require<ConfirmPhoneUseCaseImpl>(),
                mineRenRequest = di.require<MineRenRequest>(),
                registrationStateUseCase = di.require<GetRegistrationStateUseCase>(),
                eventConsumer = di.require<EventConsumer>(),
                routeResolver = di.require<RouteResolver>(),
                onUserLoggedInOrSignedIn = di.require<OnUserLoggedInOrSignedInUseCase>(),
                accountStateUseCase = di.require<GetAccountStateUseCase>(),
                requestCodeCooldownSeconds = 25,
            )
            return CodeVerificationPresenter(
                params = params,
                dependencies = deps,
            )
        }
    }

    object AuthFlowFactory : Lambda<MainPresenter>(1), Function1<DirectDI, MainPresenter> {
        override fun invoke(di: DirectDI): MainPresenter {
            // Base dependencies are passed separately from MainPresenter.Dependencies, whose
            // eleven values are all looked up on each call. That includes the RouteResolver that
            // ContactFactory knows how to build.
            return MainPresenter(
                deps = di.require<BasePresenter.Dependencies>(),
                dependencies = MainPresenter.Dependencies(
                    getRegistrationState = di.require<GetRegistrationStateUseCase>(),
                    startUpUseCase = di.require<StartUpUseCase>(),
                    offerActions = di.require<OfferActions2.Factory>(),
                    appCoroutineScope = di.require<AppCoroutineScope>(),
                    userStore = di.require<UserStore>(),
                    contractorRouteResolver = di.require<RouteResolver>(),
                    deepLinkState = di.require<DeepLinkState>(),
                    authReferralCodeDao = di.require<AuthReferralCodeDao>(),
                    forceMatchRequestsUseCase = di.require<GetForceMatchRequests>(),
                    notificationHandlerFactory = di.require<PushHandlerPresentationDelegate.Factory>(),
                    eventConsumer = di.require<EventConsumer>(),
                ),
            )
        }
    }

    object ContactFactory : Lambda<RouteResolver>(1), Function1<DirectDI, RouteResolver> {
        override fun invoke(di: DirectDI): RouteResolver {
            // Builds the resolver only from DeepLinkState and UserRoleStore, with both looked up
            // on every call.
            return RouteResolver(
                startScreenDao = di.require<DeepLinkState>(),
                previewDao = di.require<UserRoleStore>(),
            )
        }
    }

    object SessionSettingsFactory : Lambda<MyTasksPresenter>(2), Function2<DirectDI, TaskTab, MyTasksPresenter> {
        override fun invoke(di: DirectDI, tab: TaskTab): MyTasksPresenter {
            // Matches SessionStateFactory except for TaskTab in place of TaskTab2 and the extra
            // UserAuthDao. Keep the two in step when changing shared dependencies.
            return MyTasksPresenter(
                deps = di.require<BasePresenter.Dependencies>(),
                initialTab = tab,
                analytics = di.require<EventConsumer>(),
                onboardingPresenterFactory = di.require<OnboardingFinisherFactory>(),
                authDao = di.require<UserAuthDao>(),
            )
        }
    }

    /**
     * The container: the factories above bound by the types they build. MineRenNumberPresenter,
     * CodeVerificationPresenter and RouteResolver are bound by authModule, so CountryCodeFactory,
     * CodeVerificationPresenterFactory and ContactFactory are not bound twice here.
     */
    @Suppress("FunctionName")
    private fun PresentersModuleFactory(): DI.Module = DI.Module("appDiContainer") {
        // bindFactory makes the caller supply the argument at retrieval, and every retrieval runs
        // invoke again with the directDI of that binding context.
        bindFactory<CreateOrUpdateWarrantyPresenter.Params, CreateOrUpdateWarrantyPresenter> { params -> ProfileFactory(directDI, params) }
        bindFactory<TaskTab2, MyTasksContractorPresenter> { tab -> SessionStateFactory(directDI, tab) }
        bindFactory<TimeTilesPresenter.Params, TimeTilesPresenter> { params -> SubscriptionPlansFactory(directDI, params) }
        // bindProvider runs the factory on every retrieval, so each request yields a newly
        // constructed presenter.
        bindProvider<ChangeEmailPresenter> { PhoneRequestFactory(directDI) }
        bindProvider<ChangePhoneNumberPresenter> { CountrySelectionFactory(directDI) }
        // Direct retrieval of MainPresenter and the Factory binding below both run
        // AuthFlowFactory, so they build presenters the same way.
        bindProvider<MainPresenter> { AuthFlowFactory(directDI) }
        // directDI is copied into a local once, when the Factory itself is provided. The returned
        // Factory then holds that DirectDI, and each call of it runs AuthFlowFactory again,
        // re-resolving every dependency at that moment.
        bindProvider<MainPresenter.Factory> { val di = directDI; MainPresenter.Factory { AuthFlowFactory(di) } }
        // TaskTab and TaskTab2 are distinct argument types, so this binding and the
        // MyTasksContractorPresenter one do not clash.
        bindFactory<TaskTab, MyTasksPresenter> { tab -> SessionSettingsFactory(directDI, tab) }
    }

}
