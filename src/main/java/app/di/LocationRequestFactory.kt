package app.di

import app.fiscal.GalnoTroViewModel
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2

/**
 * The fiscal data type screen's presenter; no type is chosen at first.
 */
internal object LocationRequestFactory : (n_2) -> GalnoTroViewModel {
    override fun invoke(di: n_2): GalnoTroViewModel = GalnoTroViewModel(di.instance(), null, di.instance())
}
