package app.di

import address.usecase.GetAndCacheAddressListUseCase
import app.analytics.EventConsumer
import app.category2.GetAllCategoriesUseCase
import app.domain.user.ChangeEmailUseCase
import app.domain.user.GetUserAndUpdateCacheUseCase
import facebook.AttachFacebookUseCase
import facebook.DetachFacebookUseCase
import app.galnotro.OwnGalnoTroUseCase
import app.logout.LogOutUseCase
import onboarding2.OnboardingDao
import app.policy.PoliciesSource
import app.social.google.AttachGoogleUseCase
import app.social.google.DetachGoogle
import app.ui.base.BasePresenter
import app.user.state.UserStore
import app.profile.UserProfilePresenter
import org.kodein.di.DirectDI
import kotlinx.coroutines.Dispatchers
import app.typetoken.d_2
import app.typetoken.r_2
import onboarding.OnboardingFinisherFactory

/**
 * Takes only the scope, so each call differs only in what the bindings return.
 */
object ProfileScreenFactory : (DirectDI) -> UserProfilePresenter {
    /**
     * Expression body with no locals: Kotlin evaluates the arguments left to right, so lookup
     * order equals argument order. Moving an argument therefore changes both when it is resolved
     * and which constructor slot it fills. Dispatchers.Default is the fourteenth of the sixteen
     * inner arguments.
     */
    override fun invoke(
        scope: DirectDI,
    ) = UserProfilePresenter(
        scope.directDI.Instance(d_2(r_2.d(ProfileDepH().a()), BasePresenter.Dependencies::class.java), null),
        UserProfilePresenter.Dependencies(
            scope.directDI.Instance(d_2(r_2.d(ProfileDepI().a()), GetUserAndUpdateCacheUseCase::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepJ().a()), AttachFacebookUseCase::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepK().a()), DetachFacebookUseCase::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepL().a()), LogOutUseCase::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepM().a()), AttachGoogleUseCase::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepN().a()), DetachGoogle::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepO().a()), ChangeEmailUseCase::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepP().a()), UserStore::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepA().a()), EventConsumer::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepB().a()), OwnGalnoTroUseCase::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepC().a()), OnboardingFinisherFactory::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepD().a()), OnboardingDao::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepE().a()), GetAllCategoriesUseCase::class.java), null),
            Dispatchers.Default,
            scope.directDI.Instance(d_2(r_2.d(ProfileDepF().a()), PoliciesSource::class.java), null),
            scope.directDI.Instance(d_2(r_2.d(ProfileDepG().a()), GetAndCacheAddressListUseCase::class.java), null),
        )
    )
}
