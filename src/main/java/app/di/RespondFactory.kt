/*
 * Resolves three of the five ChooseOfferSubcategoryPresenter arguments through scope.directDI.
 * Each is keyed by a TypeKey that pairs a private token's generic type with the raw class:
 * BasePresenter.Dependencies as deps, GetChildCategoriesUseCase as getCategoriesByParentIdUseCase
 * and EventConsumer as analytics. None of the lookups passes a tag argument, and each call returns
 * a new presenter.
 */
package app.di

import app.analytics.EventConsumer
import org.kodein.di.DirectDI as BindingScope
import app.offer.category.ChooseOfferSubcategoryPresenter
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.ui.base.BasePresenter
import app.category2.GetChildCategoriesUseCase
import kotlinx.coroutines.Dispatchers

/**
 * Builds a ChooseOfferSubcategoryPresenter for one screen; the caller supplies Params and the
 * rest comes from the container or from Dispatchers.
 */
internal object RespondFactory: (BindingScope, ChooseOfferSubcategoryPresenter.Params) -> ChooseOfferSubcategoryPresenter {
    /**
     * The work context is the default dispatcher, not taken from the container.
     */
    override fun invoke(scope: BindingScope, params: ChooseOfferSubcategoryPresenter.Params): ChooseOfferSubcategoryPresenter = ChooseOfferSubcategoryPresenter(
        deps = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(RespondTokenA().capturedType()),
                clazz = BasePresenter.Dependencies::class.java
            ),
        ),
        getCategoriesByParentIdUseCase = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(RespondTokenB().capturedType()),
                clazz = GetChildCategoriesUseCase::class.java
            ),
        ),
        params = params,
        workContext = Dispatchers.Default,
        analytics = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(RespondTokenC().capturedType()),
                clazz = EventConsumer::class.java
            ),
        ),
    )

    /**
     * Token subclasses that fix the type arguments for the three lookups; a fresh one is created
     * on every call.
     */
    private class RespondTokenA : TypeToken<BasePresenter.Dependencies>()
    private class RespondTokenB : TypeToken<GetChildCategoriesUseCase>()
    private class RespondTokenC : TypeToken<EventConsumer>()
}
