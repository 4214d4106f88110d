/*
 * Assembles a ChoosePortfolioLanguagesPresenter from seven container lookups: presenter
 * dependencies, AddLanguagesUseCase, AddLanguageUseCase, LoadLanguagesUseCase, the sync contract,
 * the list type and an event consumer. Each dependency is resolved into a named local before the
 * constructor is called, so a missing binding throws before any presenter exists.
 */
package app.di

import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import app.portfolio.ChoosePortfolioLanguagesPresenter
import app.portfolio.LanguagesListType
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import portfolio.AddLanguageUseCase
import portfolio.AddLanguagesUseCase
import portfolio.LoadLanguagesUseCase
import portfolio.PortfolioLanguagesSyncContract

internal object NotificationFactory : (DirectDI) -> ChoosePortfolioLanguagesPresenter {

    override fun invoke(di: DirectDI): ChoosePortfolioLanguagesPresenter {
        // Lookups run top to bottom in the order listed, and the first unbound type stops the
        // rest.
        val presenterDependencies = di.directDI.Instance(d_2(r_2.d(object : o_2<BasePresenter.Dependencies>() {}.a()), BasePresenter.Dependencies::class.java), null)
        val addLanguagesUseCase = di.directDI.Instance(d_2(r_2.d(object : o_2<AddLanguagesUseCase>() {}.a()), AddLanguagesUseCase::class.java), null)
        val addLanguageUseCase = di.directDI.Instance(d_2(r_2.d(object : o_2<AddLanguageUseCase>() {}.a()), AddLanguageUseCase::class.java), null)
        val languagesSyncContract = di.directDI.Instance(d_2(r_2.d(object : o_2<PortfolioLanguagesSyncContract>() {}.a()), PortfolioLanguagesSyncContract::class.java), null)
        // The list type is resolved here but passed sixth, after both add-language use cases; it
        // is the same type that PortfolioFactory also injects.
        val languagesListType = di.directDI.Instance(d_2(r_2.d(object : o_2<LanguagesListType>() {}.a()), LanguagesListType::class.java), null)
        val loadLanguagesUseCase = di.directDI.Instance(d_2(r_2.d(object : o_2<LoadLanguagesUseCase>() {}.a()), LoadLanguagesUseCase::class.java), null)
        val eventConsumer = di.directDI.Instance(d_2(r_2.d(object : o_2<EventConsumer>() {}.a()), EventConsumer::class.java), null)

        // Constructor order differs from lookup order: loading comes first, and the sync contract
        // before the single-language use case. Keep arguments matched by position, not by the order
        // of the locals above.
        return ChoosePortfolioLanguagesPresenter(
            presenterDependencies,
            loadLanguagesUseCase,
            languagesSyncContract,
            addLanguageUseCase,
            addLanguagesUseCase,
            languagesListType,
            eventConsumer,
        )
    }
}
