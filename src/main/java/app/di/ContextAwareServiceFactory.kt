/*
 * Builds a PushNotifier, returned as an OfferNotifier, from a Kodein DirectDI container by
 * resolving an untagged Context and an untagged PushIntentFactory, each through its own nested o_2
 * key.
 */
package app.di

import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import android.content.Context
import app.offer.creation2.OfferNotifier
import org.kodein.di.DirectDI
import notifications2.PushIntentFactory
import offer.creation.PushNotifier

object ContextAwareServiceFactory: (DirectDI) -> OfferNotifier {

    override fun invoke(container: DirectDI): OfferNotifier {
        return PushNotifier(
            appContext = container.directDI.Instance(d_2(r_2.d(ContextKey().a()), Context::class.java), null),
            pushIntentBuilder = container.directDI.Instance(d_2(r_2.d(ServiceConfigKey().a()), PushIntentFactory::class.java), null)
        )
    }

    /**
     * Key for appContext; ServiceConfigKey below does the same for pushIntentBuilder.
     */
    class ContextKey: o_2<Context>()

    class ServiceConfigKey: o_2<PushIntentFactory>()
}
