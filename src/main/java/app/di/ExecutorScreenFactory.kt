/*
 * Assembles a SearchOfferCategoryPresenter from six container bindings plus Dispatchers.Default.
 * The lookups run one after another into local values before the constructor call, so if any
 * lookup throws, the constructor is never reached. The locals are then mapped onto constructor
 * parameters whose names differ from theirs. The object keeps no state and serves as a (DirectDI)
 * -> SearchOfferCategoryPresenter provider.
 */
package app.di

import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import org.kodein.di.DirectDI as BindingScope
import app.category.state.RootCategoriesSource
import app.category2.BaseOfferSchemaSyncUseCase
import app.category2.ChatStateKey
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.ui.base.BasePresenter
import kotlinx.coroutines.Dispatchers
import offer.creation.SearchOfferCategoryPresenter

internal object ExecutorScreenFactory: (BindingScope) -> SearchOfferCategoryPresenter {
    /**
     * Every call resolves all six dependencies again and returns a new presenter. Whether the
     * dependencies themselves are shared depends on how their bindings are declared.
     */
    override fun invoke(scope: BindingScope): SearchOfferCategoryPresenter {
        // controller holds the BasePresenter.Dependencies binding and becomes the deps argument.
        val controller = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorScreenTokenA().capturedType()),
                clazz = BasePresenter.Dependencies::class.java
            ),
        )

        val searchSource = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorScreenTokenB().capturedType()),
                clazz = RootCategoriesSource::class.java
            ),
        )

        val searchConsumer = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorScreenTokenC().capturedType()),
                clazz = EventConsumer::class.java
            ),
        )

        // stateDao is the ChatStateKey binding. It is passed as getOfferCategorySearchResult, so
        // that parameter has to accept a ChatStateKey.
        val stateDao = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorScreenTokenD().capturedType()),
                clazz = ChatStateKey::class.java
            ),
        )

        // The AppCoroutineScope binding becomes appScope, which is separate from the workContext
        // dispatcher below.
        val syncCoroutineScope = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorScreenTokenE().capturedType()),
                clazz = AppCoroutineScope::class.java
            ),
        )

        val dataSyncInteractor = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorScreenTokenF().capturedType()),
                clazz = BaseOfferSchemaSyncUseCase::class.java
            ),
        )

        // The dispatcher comes from Dispatchers.Default instead of the container, so it cannot be swapped
        // through bindings.
        return SearchOfferCategoryPresenter(
            deps = controller,
            updateCategoriesUseCase = dataSyncInteractor,
            rootCategoriesSource = searchSource,
            getOfferCategorySearchResult = stateDao,
            analytics = searchConsumer,
            appScope = syncCoroutineScope,
            workContext = Dispatchers.Default,
        )
    }

    /**
     * Token subclasses, one per lookup, each fixing the generic type that its TypeKey pairs with
     * the raw class.
     */
    private class ExecutorScreenTokenA : TypeToken<BasePresenter.Dependencies>()
    private class ExecutorScreenTokenB : TypeToken<RootCategoriesSource>()
    private class ExecutorScreenTokenC : TypeToken<EventConsumer>()
    private class ExecutorScreenTokenD : TypeToken<ChatStateKey>()
    private class ExecutorScreenTokenE : TypeToken<AppCoroutineScope>()
    private class ExecutorScreenTokenF : TypeToken<BaseOfferSchemaSyncUseCase>()
}
