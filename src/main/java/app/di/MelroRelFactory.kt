package app.di

import app.analytics.EventConsumer
import org.kodein.di.DirectDI as BindingScope
import app.offer.rate.FinishOfferRateRequest
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.ui.base.BasePresenter
import melrorel.MelroRelPresenter
import ru.syneren.youfix.ui.review.updated.review.MelroRelFragment

/**
 * Builds a MelroRelPresenter per screen, resolving three dependencies from the scope's
 * container and passing the fragment's params through unchanged.
 */
internal object MelroRelFactory: (BindingScope, MelroRelFragment.Params) -> MelroRelPresenter {
    /**
     * The BasePresenter.Dependencies lookup passes tag = null explicitly, while the EventConsumer
     * and FinishOfferRateRequest lookups omit the tag. FinishOfferRateRequest is handed over as
     * reviewSender. Named arguments let params sit between the resolved values, and every call
     * creates new token instances and a new presenter.
     */
    override fun invoke(scope: BindingScope, params: MelroRelFragment.Params): MelroRelPresenter =
        MelroRelPresenter(
            deps = scope.directDI.Instance(
                TypeKey(
                    type = TypeTokens.of(MelroRelStateToken().capturedType()),
                    clazz = BasePresenter.Dependencies::class.java
                ),
                tag = null
            ),
            analytics = scope.directDI.Instance(
                TypeKey(
                    type = TypeTokens.of(MelroRelConfigToken().capturedType()),
                    clazz = EventConsumer::class.java,
                ),
            ),
            params = params,
            reviewSender = scope.directDI.Instance(
                TypeKey(
                    type = TypeTokens.of(MelroRelDependencyToken().capturedType()),
                    clazz = FinishOfferRateRequest::class.java
                ),
            ),
        )

    /**
     * The token names do not follow the types they capture: MelroRelStateToken holds
     * BasePresenter.Dependencies, MelroRelConfigToken holds EventConsumer and
     * MelroRelDependencyToken holds FinishOfferRateRequest.
     */
    private class MelroRelStateToken : TypeToken<BasePresenter.Dependencies>()
    private class MelroRelConfigToken : TypeToken<EventConsumer>()
    private class MelroRelDependencyToken : TypeToken<FinishOfferRateRequest>()
}
