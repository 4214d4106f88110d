package app.di

import app.galnotro.FetchGalnoTroUseCase
import app.galnotro.GetOwnGalnoTroUseCase
import app.galnotro.OwnGalnoTroUseCase
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2

/**
 * The user's own fiscal data; none stored reads as null.
 */
internal object DataProviderFactory : (n_2) -> OwnGalnoTroUseCase {
    override fun invoke(di: n_2): OwnGalnoTroUseCase = GetOwnGalnoTroUseCase(FetchGalnoTroUseCase(di.instance(), di.instance(), di.instance()))
}
