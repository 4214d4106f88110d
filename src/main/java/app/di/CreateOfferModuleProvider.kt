package app.di

import kotlin.jvm.internal.Lambda
import org.kodein.di.DI

/**
 * Each call returns a new module that reuses the shared OfferUiModule.registerBindings initializer.
 */
internal class CreateOfferModuleProvider private constructor() : Lambda<DI.Module>(0), () -> DI.Module {

    override fun invoke(): DI.Module {
        // Kodein tells modules apart by name; renaming it or importing it twice can break the
        // import.
        val diModule = DI.Module("youFixCreateOfferModule", init = OfferUiModule.registerBindings)
        return diModule
    }
    companion object {
        val instance = CreateOfferModuleProvider()
    }
}
