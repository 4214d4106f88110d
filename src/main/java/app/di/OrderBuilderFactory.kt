package app.di

import app.galnotro.SetGalnoTroUseCase
import app.galnotro.SetOwnGalnoTroUseCase
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2

/**
 * Saves the user's own fiscal data.
 */
internal object OrderBuilderFactory : (n_2) -> SetOwnGalnoTroUseCase {
    override fun invoke(di: n_2): SetOwnGalnoTroUseCase = SetGalnoTroUseCase(di.instance(), di.instance(), di.instance())
}
