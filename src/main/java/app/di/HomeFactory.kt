/*
 * Assembles a PushHandlerPresentationDelegate.Factory from eleven container lookups plus
 * Dispatchers.Default. Every lookup creates a fresh key object and passes it with a null tag, so
 * the key class alone decides which binding answers it. The keys are specific to this factory: for
 * example UserStore is fetched through WalletKey here but through BalanceKey in TopUpFlowFactory,
 * so rebinding one of them leaves the other presenter untouched.
 */
package app.di

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import org.kodein.di.DirectDI
import kotlinx.coroutines.Dispatchers
import app.listing.PushHandlerPresentationDelegate
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.domain.offer.OfferDetailsLoader
import app.offer.complete.CompleteOfferPresenter
import app.offers.OfferInfoSource
import app.typetoken.d_2
import app.typetoken.r_2
import onboarding2.OnboardingDao
import app.respond.GetRespondUseCase
import app.respond.RespondChangeNotifier
import app.domain.user.GetOffersLaunchConfigUseCase
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.UpdateUserBalanceUseCase
import app.user.state.UserStore

/**
 * Single-argument factory (passes 1 to Lambda): everything comes from the container except uiScope.
 */
internal object HomeFactory :
        Lambda<PushHandlerPresentationDelegate.Factory>(1), Function1<DirectDI, PushHandlerPresentationDelegate.Factory> {
    /**
     * workContext is Dispatchers.Default, not looked up in the container. The UpdateUserBalanceUseCase
     * resolved through AccountKey is passed as updateUserBalanceUseCase.
     */
    override fun invoke(di: DirectDI): PushHandlerPresentationDelegate.Factory {
        // Arguments are named, so the order of these lines does not matter. The key-to-parameter
        // mapping is not apparent from the names: NetworkKey supplies
        // completeTaskPresenterFactory, StorageKey the OfferDetailsLoader used as getOfferById,
        // SettingsKey getOffersLaunchConfig, ResourceKey getRespondById, LocaleKey
        // offerChangesSource, ThemeKey respondChangesSource, ClockKey updateCachedUser, LoggerKey
        // updateUrgentNotificationsCount and WalletKey userDao. A key whose binding is missing
        // stops construction before the Factory exists.
        return PushHandlerPresentationDelegate.Factory(
            completeTaskPresenterFactory = di.directDI.Instance(d_2(r_2.d(NetworkKey().a()), CompleteOfferPresenter.CompleteOfferPresenterFactory::class.java), null),
            getOfferById = di.directDI.Instance(d_2(r_2.d(StorageKey().a()), OfferDetailsLoader::class.java), null),
            getOffersLaunchConfig = di.directDI.Instance(d_2(r_2.d(SettingsKey().a()), GetOffersLaunchConfigUseCase::class.java), null),
            getRespondById = di.directDI.Instance(d_2(r_2.d(ResourceKey().a()), GetRespondUseCase::class.java), null),
            offerChangesSource = di.directDI.Instance(d_2(r_2.d(LocaleKey().a()), OfferInfoSource::class.java), null),
            onboardingDao = di.directDI.Instance(d_2(r_2.d(AnalyticsKey().a()), OnboardingDao::class.java), null),
            respondChangesSource = di.directDI.Instance(d_2(r_2.d(ThemeKey().a()), RespondChangeNotifier::class.java), null),
            updateCachedUser = di.directDI.Instance(d_2(r_2.d(ClockKey().a()), GetUserAndUpdateCacheUseCase::class.java), null),
            updateUrgentNotificationsCount = di.directDI.Instance(d_2(r_2.d(LoggerKey().a()), UpdateUrgentNotificationsCountUseCase::class.java), null),
            updateUserBalanceUseCase = di.directDI.Instance(d_2(r_2.d(AccountKey().a()), UpdateUserBalanceUseCase::class.java), null),
            workContext = Dispatchers.Default,
            userDao = di.directDI.Instance(d_2(r_2.d(WalletKey().a()), UserStore::class.java), null)
        )
    }
}
