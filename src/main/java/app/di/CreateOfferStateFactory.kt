package app.di

import app.offer.complete.CompleteOfferPresenterFactory
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda

/**
 * Stateless binding factory; one shared instance serves every resolution, so it must keep no
 * per-call state.
 */
internal class CreateOfferStateFactory private constructor() : Lambda<CompleteOfferPresenterFactory>(1), (BindingScope) -> CompleteOfferPresenterFactory {

    /**
     * Each dependency is resolved with a null tag, so only the untagged binding for that type is
     * matched.
     */
    override fun invoke(scope: BindingScope): CompleteOfferPresenterFactory {
        val dn = scope.directDI
        val typeKey = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.CompleteAndCacheOfferTypeRef().type()), app.domain.offer.CompleteAndCacheOfferUseCase::class.java)
        val invoke = dn.Instance(typeKey, null)
        // The cast throws if the binding registered under this key yields a different type.
        val rawInvoke = invoke as app.domain.offer.CompleteAndCacheOfferUseCase
        val scope2 = scope.directDI
        val typeKey2 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.CompleteOfferEventConsumerTypeRef().type()), app.analytics.EventConsumer::class.java)
           val invoke2 = scope2.Instance(typeKey2, null)
        val rawInvoke2 = invoke2 as app.analytics.EventConsumer
        // Argument order matters: the event consumer goes first and the use case second, the
        // reverse of resolution order.
        val completeOfferPresenterFactory = CompleteOfferPresenterFactory(
            rawInvoke2,
            rawInvoke
        )
        return completeOfferPresenterFactory
    }
    companion object {
        val instance = CreateOfferStateFactory()
    }
}
