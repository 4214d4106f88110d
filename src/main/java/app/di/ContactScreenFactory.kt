/*
 * Builds a UserMenuPresenter from a DirectDI scope alone and wraps every input in a single
 * UserMenuPresenter.Dependencies. Twenty services are resolved by type through Instance with a
 * null tag. ContactProvider alone goes through Provider, which in Kodein returns a function that
 * yields an instance each time it is invoked, so the presenter receives that function rather than
 * an object. Each lookup pairs a ContactDep class whose o_2 type argument matches the Class object
 * beside it. The Dep letters do not follow lookup order (K first, then M through U, then A through
 * J, then L), so match keys by type, not by letter.
 */
package app.di

import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.contacts.ContactProvider
import store.StateDelegateFactory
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
import org.kodein.di.DirectDI
import offer.creation.MenuNavigator
import app.typetoken.d_2
import app.typetoken.r_2
import userrole.UserRoleRepository

/**
 * Takes no per-call parameters, so every value comes either from the scope bindings or from the
 * literals in the constructor call.
 */
object ContactScreenFactory : (DirectDI) -> UserMenuPresenter {
    override fun invoke(
        scope: DirectDI,
    ): UserMenuPresenter {
        // Resolved in this order, then passed in constructor order
        val dependencies = scope.directDI.Instance(d_2(r_2.d(ContactDepK().a()), BasePresenter.Dependencies::class.java), null)
        val getUserAndUpdateCache = scope.directDI.Instance(d_2(r_2.d(ContactDepM().a()), GetUserAndUpdateCacheUseCase::class.java), null)
        val getUserRating = scope.directDI.Instance(d_2(r_2.d(ContactDepN().a()), GetUserRatingUseCase::class.java), null)
        val getUserBalance = scope.directDI.Instance(d_2(r_2.d(ContactDepO().a()), GetUserBalanceUseCase::class.java), null)
        val userStore = scope.directDI.Instance(d_2(r_2.d(ContactDepP().a()), UserStore::class.java), null)
        val stateDelegateFactory = scope.directDI.Instance(d_2(r_2.d(ContactDepQ().a()), StateDelegateFactory::class.java), null)
        val balanceStore = scope.directDI.Instance(d_2(r_2.d(ContactDepR().a()), BalanceStore::class.java), null)
        val eventConsumer = scope.directDI.Instance(d_2(r_2.d(ContactDepS().a()), EventConsumer::class.java), null)
        val onboardingDao = scope.directDI.Instance(d_2(r_2.d(ContactDepT().a()), OnboardingDao::class.java), null)
        // This lookup alone goes through Provider() instead of Instance(); keep that distinction when editing,
        // since the two calls are not interchangeable here.
        val contactProvider = scope.directDI.Provider(d_2(r_2.d(ContactDepU().a()), ContactProvider::class.java), null)
        // The lookups from here through registrationCheck use ContactDepA to ContactDepJ in order;
        // the last one, fetchResponds, uses ContactDepL.
        val urgentNotificationsInfoSource = scope.directDI.Instance(d_2(r_2.d(ContactDepA().a()), UrgentNotificationsInfoSource::class.java), null)
        val completeOfferPresenterFactory = scope.directDI.Instance(d_2(r_2.d(ContactDepB().a()), CompleteOfferPresenter.CompleteOfferPresenterFactory::class.java), null)
        val offerDetailsLoader = scope.directDI.Instance(d_2(r_2.d(ContactDepC().a()), OfferDetailsLoader::class.java), null)
        val offerActionsFactory = scope.directDI.Instance(d_2(r_2.d(ContactDepD().a()), OfferActions2.Factory::class.java), null)
        val appCoroutineScope = scope.directDI.Instance(d_2(r_2.d(ContactDepE().a()), AppCoroutineScope::class.java), null)
        val markUrgentNotificationAsSolved = scope.directDI.Instance(d_2(r_2.d(ContactDepF().a()), MarkUrgentNotificationAsSolvedUseCase::class.java), null)
        val menuNavigator = scope.directDI.Instance(d_2(r_2.d(ContactDepG().a()), MenuNavigator::class.java), null)
        val userAuthDao = scope.directDI.Instance(d_2(r_2.d(ContactDepH().a()), UserAuthDao::class.java), null)
        val userRoleRepository = scope.directDI.Instance(d_2(r_2.d(ContactDepI().a()), UserRoleRepository::class.java), null)
        val registrationCheck = scope.directDI.Instance(d_2(r_2.d(ContactDepJ().a()), RegistrationCheck::class.java), null)
        val fetchResponds = scope.directDI.Instance(d_2(r_2.d(ContactDepL().a()), FetchRespondsUseCase::class.java), null)
        // The 24 arguments are positional: two URL strings sit second and ninth, and a digit
        // string sits tenth, all inlined rather than bound in the scope. stateDelegateFactory is
        // passed before userStore even though it is resolved after it, so align edits with the
        // Dependencies signature.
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
