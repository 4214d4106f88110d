/*
 * Assembles a ChooseOfferCategoryPresenter from five container bindings and Dispatchers.Default.
 * It resolves the same types as ExecutorScreenFactory except ChatStateKey, which this presenter
 * does not take. Like that factory, it stores each lookup in a local before the constructor call,
 * so construction starts only once every binding has resolved.
 */
package app.di

import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import org.kodein.di.DirectDI as BindingScope
import app.category.state.RootCategoriesSource
import app.offer.category.ChooseOfferCategoryPresenter
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.ui.base.BasePresenter
import app.category2.BaseOfferSchemaSyncUseCase
import kotlinx.coroutines.Dispatchers

internal object ReviewSummaryFactory: (BindingScope) -> ChooseOfferCategoryPresenter {
    /**
     * Each call resolves all five bindings again and returns a new presenter; the object itself
     * holds nothing between calls.
     */
    override fun invoke(scope: BindingScope): ChooseOfferCategoryPresenter {
        // root is the BasePresenter.Dependencies binding. It is passed as dependencies, whereas
        // the other presenters here take it as deps.
        val root = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewSummaryTokenA().capturedType()),
                clazz = BasePresenter.Dependencies::class.java
            ),
        )

        val offerSource = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewSummaryTokenB().capturedType()),
                clazz = RootCategoriesSource::class.java
            ),
        )

        // BaseOfferSchemaSyncUseCase becomes updateCategoriesUseCase, and the AppCoroutineScope
        // below becomes appScope.
        val dataSyncInteractor = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewSummaryTokenC().capturedType()),
                clazz = BaseOfferSchemaSyncUseCase::class.java
            ),
        )

        val syncCoroutineScope = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewSummaryTokenD().capturedType()),
                clazz = AppCoroutineScope::class.java
            ),
        )

        // consumer is the EventConsumer binding and is passed as analytics.
        val consumer = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewSummaryTokenE().capturedType()),
                clazz = EventConsumer::class.java
            ),
        )

        // The dispatcher is taken from Dispatchers.Default rather than the container, as in
        // ExecutorScreenFactory.
        return ChooseOfferCategoryPresenter(
            dependencies = root,
            updateCategoriesUseCase = dataSyncInteractor,
            rootCategoriesSource = offerSource,
            appScope = syncCoroutineScope,
            workContext = Dispatchers.Default,
            analytics = consumer,
        )
    }

    /**
     * Tokens A to E, one per lookup, in the order the lookups are resolved.
     */
    private class ReviewSummaryTokenA : TypeToken<BasePresenter.Dependencies>()
    private class ReviewSummaryTokenB : TypeToken<RootCategoriesSource>()
    private class ReviewSummaryTokenC : TypeToken<BaseOfferSchemaSyncUseCase>()
    private class ReviewSummaryTokenD : TypeToken<AppCoroutineScope>()
    private class ReviewSummaryTokenE : TypeToken<EventConsumer>()
}
