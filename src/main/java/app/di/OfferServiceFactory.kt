/*
 * Supplies a binding factory for LocalOfferScheduler. invoke resolves a Context through
 * ServiceContextTypeRef and a Logger2.LoggerFactory, both untagged. It returns a new
 * scheduling.AndroidLocalOfferScheduler built from them, so callers depend only on the
 * LocalOfferScheduler type.
 */
package app.di

import app.offer.creation2.LocalOfferScheduler
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda

internal class OfferServiceFactory private constructor() : Lambda<LocalOfferScheduler>(1), (BindingScope) -> LocalOfferScheduler {

    override fun invoke(scope: BindingScope): LocalOfferScheduler {
        val dn = scope.directDI
        // ServiceContextTypeRef, rather than ContextTypeRef, decides which Context binding the
        // scheduler receives.
        val typeKey = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.ServiceContextTypeRef().type()), android.content.Context::class.java)
        val invoke = dn.Instance(typeKey, null)
        val rawInvoke = invoke as android.content.Context
        val scope2 = scope.directDI
        val typeKey2 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.LoggerFactoryTypeRef().type()), app.common2.Logger2.LoggerFactory::class.java)
           val invoke2 = scope2.Instance(typeKey2, null)
        val rawInvoke2 = invoke2 as app.common2.Logger2.LoggerFactory
        val notifier = scheduling.AndroidLocalOfferScheduler(
            rawInvoke,
            rawInvoke2
        )
        return notifier
    }
    companion object {
        val instance = OfferServiceFactory()
    }
}
