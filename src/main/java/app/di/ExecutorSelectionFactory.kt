/*
 * Builds an ExecutorSelectionPresenter for one screen. The caller passes
 * ExecutorSelectionFragment.Params, which go straight to the presenter, and the other three
 * constructor arguments come from the container. Because the object is a (DirectDI, Params) ->
 * presenter function, it must be invoked with both the scope and the params. Each call yields a
 * new presenter.
 */
package app.di

import app.analytics.EventConsumer
import org.kodein.di.DirectDI as BindingScope
import app.domain.offer.OfferStatusSender
import app.offer.forcematch.AcceptForceMatchFewResponds
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.ui.base.BasePresenter
import selection.ExecutorSelectionPresenter
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment

internal object ExecutorSelectionFactory: (BindingScope, ExecutorSelectionFragment.Params) -> ExecutorSelectionPresenter {
    /**
     * The OfferStatusSender binding is handed over as finishOfferWithoutRateUseCase, and
     * AcceptForceMatchFewResponds as releaseFewForceMatchResponds. Only the deps lookup passes tag
     * = null explicitly.
     */
    override fun invoke(scope: BindingScope, params: ExecutorSelectionFragment.Params): ExecutorSelectionPresenter = ExecutorSelectionPresenter(
        deps = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorSelectionTokenA().capturedType()),
                clazz = BasePresenter.Dependencies::class.java
            ),
            tag = null
        ),
        params = params,
        finishOfferWithoutRateUseCase = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorSelectionTokenB().capturedType()),
                clazz = OfferStatusSender::class.java
            ),
        ),
        releaseFewForceMatchResponds = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorSelectionTokenC().capturedType()),
                clazz = AcceptForceMatchFewResponds::class.java
            ),
        ),
        analytics = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorSelectionTokenD().capturedType()),
                clazz = EventConsumer::class.java
            ),
        ),
    )

    /**
     * Private tokens that supply the generic-type half of each TypeKey.
     */
    private class ExecutorSelectionTokenA : TypeToken<BasePresenter.Dependencies>()
    private class ExecutorSelectionTokenB : TypeToken<OfferStatusSender>()
    private class ExecutorSelectionTokenC : TypeToken<AcceptForceMatchFewResponds>()
    private class ExecutorSelectionTokenD : TypeToken<EventConsumer>()
}
