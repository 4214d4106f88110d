package app.di

import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.contacts.ContactProvider
import app.delegate.StateDelegateFactory
import app.domain.offer.OfferDetailsLoader
import app.domain.user.GetUserBalanceUseCase
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.GetUserRatingUseCase
import app.notifications.MarkUrgentNotificationAsSolvedUseCase
import app.notifications.UrgentNotificationsInfoSource
import app.offer.category.OfferActions2
import app.offer.complete.CompleteOfferPresenter
import app.registration.RegistrationCheck
import app.respond.FetchRespondsUseCase
import app.ui.base.BasePresenter
import app.user.state.BalanceStore
import app.user.state.UserStore
import onboarding2.OnboardingDao
import app.user.auth.UserAuthDao
import ui.user.UserMenuPresenter
import jm.n_2
import offer.creation.MenuNavigator
import app.typetoken.d_2
import app.typetoken.r_2
import userrole.UserRoleRepository

/**
 * Builds a UserMenuPresenter wholly from the scope; it takes no per-instance params.
 */
object ContactScreenFactory : (n_2) -> UserMenuPresenter {
    /**
     * Each call performs a new lookup of every dependency and constructs a new presenter.
     */
    override fun invoke(
        scope: n_2,
    ): UserMenuPresenter {
        // Resolved in this order, then passed in constructor order
        val dependencies = scope.d().c(d_2(r_2.d(ContactDepK().a()), BasePresenter.Dependencies::class.java), null)
        val getUserAndUpdateCache = scope.d().c(d_2(r_2.d(ContactDepM().a()), GetUserAndUpdateCacheUseCase::class.java), null)
        val getUserRating = scope.d().c(d_2(r_2.d(ContactDepN().a()), GetUserRatingUseCase::class.java), null)
        val getUserBalance = scope.d().c(d_2(r_2.d(ContactDepO().a()), GetUserBalanceUseCase::class.java), null)
        val userStore = scope.d().c(d_2(r_2.d(ContactDepP().a()), UserStore::class.java), null)
        val stateDelegateFactory = scope.d().c(d_2(r_2.d(ContactDepQ().a()), StateDelegateFactory::class.java), null)
        val balanceStore = scope.d().c(d_2(r_2.d(ContactDepR().a()), BalanceStore::class.java), null)
        val eventConsumer = scope.d().c(d_2(r_2.d(ContactDepS().a()), EventConsumer::class.java), null)
        val onboardingDao = scope.d().c(d_2(r_2.d(ContactDepT().a()), OnboardingDao::class.java), null)
        // This lookup alone goes through f() instead of c(); keep that distinction when editing,
        // since the two calls are not interchangeable here.
        val contactProvider = scope.d().f(d_2(r_2.d(ContactDepU().a()), ContactProvider::class.java), null)
        // Resolution order here does not follow the Dependencies argument order; match each value
        // by type, not by position.
        val urgentNotificationsInfoSource = scope.d().c(d_2(r_2.d(ContactDepA().a()), UrgentNotificationsInfoSource::class.java), null)
        val completeOfferPresenterFactory = scope.d().c(d_2(r_2.d(ContactDepB().a()), CompleteOfferPresenter.CompleteOfferPresenterFactory::class.java), null)
        val offerDetailsLoader = scope.d().c(d_2(r_2.d(ContactDepC().a()), OfferDetailsLoader::class.java), null)
        val offerActionsFactory = scope.d().c(d_2(r_2.d(ContactDepD().a()), OfferActions2.Factory::class.java), null)
        val appCoroutineScope = scope.d().c(d_2(r_2.d(ContactDepE().a()), AppCoroutineScope::class.java), null)
        val markUrgentNotificationAsSolved = scope.d().c(d_2(r_2.d(ContactDepF().a()), MarkUrgentNotificationAsSolvedUseCase::class.java), null)
        val menuNavigator = scope.d().c(d_2(r_2.d(ContactDepG().a()), MenuNavigator::class.java), null)
        val userAuthDao = scope.d().c(d_2(r_2.d(ContactDepH().a()), UserAuthDao::class.java), null)
        val userRoleRepository = scope.d().c(d_2(r_2.d(ContactDepI().a()), UserRoleRepository::class.java), null)
        val registrationCheck = scope.d().c(d_2(r_2.d(ContactDepJ().a()), RegistrationCheck::class.java), null)
        val fetchResponds = scope.d().c(d_2(r_2.d(ContactDepL().a()), FetchRespondsUseCase::class.java), null)
        // Besides resolved values, the Dependencies object receives three fixed strings: a share
        // link, an FAQ page link and a phone number, in that positional order.
        return UserMenuPresenter(UserMenuPresenter.Dependencies(
            dependencies,
            "https://l.app.example/links/share",
            getUserAndUpdateCache,
            getUserRating,
            getUserBalance,
            stateDelegateFactory,
            userStore,
            balanceStore,
            "https://app.example/#preguntas-frecuentes",
            "+520000000000",
            eventConsumer,
            onboardingDao,
            urgentNotificationsInfoSource,
            contactProvider,
            completeOfferPresenterFactory,
            offerActionsFactory,
            offerDetailsLoader,
            markUrgentNotificationAsSolved,
            appCoroutineScope,
            menuNavigator,
            userAuthDao,
            userRoleRepository,
            registrationCheck,
            fetchResponds,
        ))
    }
}
