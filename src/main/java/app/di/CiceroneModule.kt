/*
 * Registers Kodein singletons for Cicerone navigation. The untagged Cicerone and the untagged
 * OwnOffersRouter are one shared pair, while each tagged binding creates a separate Cicerone with
 * its own router.
 */
package app.di

import app.tasks.nav.OwnOffersRouter
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.instance

val ciceroneModule by lazy {
    DI.Module(
        name = "youFixCiceroneModule",
    ) {

        bindSingleton<Cicerone<OwnOffersRouter>> {
            Cicerone.create(
                OwnOffersRouter(),
            )
        }

        // This router is the one inside the untagged Cicerone above, so both bindings drive the
        // same navigation.
        bindSingleton<OwnOffersRouter> {
            instance<Cicerone<OwnOffersRouter>>().router
        }

        // Callers must ask with this exact tag string to get this instance.
        bindSingleton<Cicerone<Router>>(tag = "UserMenuFragmentRouterTag") {
            Cicerone.create()
        }

        bindSingleton<Cicerone<OwnOffersRouter>>(tag = "MyTasksContractorFragmentRouterTag") {
            Cicerone.create(OwnOffersRouter())
        }

        bindSingleton<Cicerone<OwnOffersRouter>>(tag = "MyTasksClientFragmentRouterTag") {
            Cicerone.create(OwnOffersRouter())
        }
    }
}
