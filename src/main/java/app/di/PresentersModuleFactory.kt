/*
 * Declares the Kodein bindings that build screen presenters, each given one dependency that
 * `instance()` resolves by the type of the constructor parameter. Presenters that need no input
 * are providers, so every lookup creates a new object. Presenters that need screen input are
 * factories keyed by that argument's type. ReceiptPresenter alone is a singleton.
 */
package app.di

import account.CountryListPresenter
import app.profile.ProfilePresenter
import mineren.MineRenNumberPresenter
import auth.CountryCodePresenter
import auth.LoadingPresenter
import auth.MenuPresenter
import mineren.PhoneNumberPresenter
import auth.PhoneVerificationPresenter
import auth.RegistrationPresenter
import contractor.ContractorOfferListPresenter
import contractor.ContractorOfferParams
import contractor.DetailsPresenter
import contractor.Job
import errors.ErrorPresenter
import home.HomeScreen
import listing.ReceiptPresenter
import app.main.MainPresenter
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import subscription.plans.SubscriptionPlansPresenter
import profile.EditPresenter
import app.profile.UserProfilePresenter
import ru.syneren.youfix.ui.auth.CodeVerificationFlow
import ru.syneren.youfix.ui.auth.CodeVerificationPresenter
import ru.syneren.youfix.ui.subscription.SubscriptionPlansFragment
import ru.syneren.youfix.ui.topup.balance.TopUpFragment
import app.timeslots.TimeTilesPresenter
import topup.balance.TopUpPresenter
import transactions.client.ClientTransactionsPresenter
import warranty.CreateOrUpdateWarrantyPresenter

/**
 * Built on first access, then the same module object is reused wherever it is imported.
 */
val presentersModule: DI.Module by lazy {
    DI.Module("youFixPresentersModule") {
        // `instance()` takes its type from MainPresenter's constructor parameter, so changing that
        // parameter changes which binding is looked up; a type with no binding fails when the
        // presenter is requested, not when the module is built.
        bindProvider {
            MainPresenter(instance())
        }
        bindProvider {
            HomeScreen.HomePresenter(instance())
        }
        // Callers must ask with a PhoneVerificationPresenter.Params value, and each call builds a
        // fresh presenter around it.
        bindFactory { params: PhoneVerificationPresenter.Params ->
            PhoneVerificationPresenter(params, instance())
        }
        bindProvider {
            LoadingPresenter(instance())
        }
        bindProvider {
            ErrorPresenter(instance())
        }
        bindFactory { params: RegistrationPresenter.Params ->
            RegistrationPresenter(params, instance())
        }
        bindProvider {
            ProfilePresenter(instance())
        }
        bindProvider {
            UserProfilePresenter(instance())
        }
        bindFactory { params: EditPresenter.Params ->
            EditPresenter(params, instance())
        }
        bindProvider {
            CountryListPresenter(instance())
        }
        bindProvider {
            MineRenNumberPresenter(instance())
        }
        bindFactory { job: Job ->
            DetailsPresenter(job, instance())
        }
        bindFactory { params: ContractorOfferParams ->
            ContractorOfferListPresenter(params, instance())
        }
        bindProvider {
            CountryCodePresenter(instance())
        }
        bindFactory { params: TimeTilesPresenter.TileParams ->
            TimeTilesPresenter(params, instance())
        }
        bindFactory { params: CodeVerificationPresenter.Params ->
            CodeVerificationPresenter(params, instance())
        }
        bindProvider {
            MenuPresenter(instance())
        }
        bindFactory { params: CreateOrUpdateWarrantyPresenter.Params ->
            CreateOrUpdateWarrantyPresenter(params, instance())
        }
        // Keyed by a CodeVerificationFlow value rather than a Params class, so callers pass the
        // flow itself.
        bindFactory { flow: CodeVerificationFlow ->
            PhoneNumberPresenter(flow, instance())
        }
        // Created once on first request and then shared, so any state ReceiptPresenter holds lasts
        // as long as the container, across every screen that injects it.
        bindSingleton {
            ReceiptPresenter(instance())
        }
        // Keyed by the fragment's Args type, so the fragment's own arguments object is passed in
        // to build its presenter.
        bindFactory { args: SubscriptionPlansFragment.Args ->
            SubscriptionPlansPresenter(args, instance())
        }
        bindFactory { params: ClientTransactionsPresenter.Params ->
            ClientTransactionsPresenter(params, instance())
        }
        bindFactory { args: TopUpFragment.Args ->
            TopUpPresenter(args, instance())
        }
    }
}
