package app.di

import android.content.Context
import app.offer.creation2.OfferNotifier
import jm.n_2
import notifications2.PushIntentFactory
import offer.creation.PushNotifier

/**
 * Builds the push notifier behind OfferNotifier, using the Android Context from the container.
 */
object ContextAwareServiceFactory: (n_2) -> OfferNotifier {

    override fun invoke(container: n_2): OfferNotifier {
        // Both lookups are untagged. The Context lookup resolves to whichever Context binding is
        // registered without a tag.
        return PushNotifier(
            context = container.d().c(om.d_2(om.r_2.d(ContextKey().a()), Context::class.java), null),
            serviceConfig = container.d().c(om.d_2(om.r_2.d(ServiceConfigKey().a()), PushIntentFactory::class.java), null)
        )
    }

    /**
     * Key for the Android Context lookup.
     */
    class ContextKey: om.o_2<Context>()

    /**
     * Key for the push intent factory lookup.
     */
    class ServiceConfigKey: om.o_2<PushIntentFactory>()
}
