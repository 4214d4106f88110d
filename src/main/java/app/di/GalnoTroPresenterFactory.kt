package app.di

import org.kodein.di.instance
import ru.syneren.youfix.ui.user.galnotro.GalnoTroPresenter
import org.kodein.di.DirectDI as n_2

/**
 * The fiscal data screen's presenter; postal codes have 5 digits.
 */
internal object GalnoTroPresenterFactory : (n_2, GalnoTroPresenter.Params) -> GalnoTroPresenter {
    override fun invoke(di: n_2, params: GalnoTroPresenter.Params): GalnoTroPresenter = GalnoTroPresenter(di.instance(), params, di.instance(), 5, di.instance())
}
