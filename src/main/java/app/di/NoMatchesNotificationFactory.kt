package app.di

import org.kodein.di.instance
import ru.syneren.youfix.ui.user.NoMatchesNotificationPresenter
import org.kodein.di.DirectDI as n_2

/**
 * The no-matches notice's presenter for the offer its params name.
 */
internal object NoMatchesNotificationFactory : (n_2, NoMatchesNotificationPresenter.Params) -> NoMatchesNotificationPresenter {
    override fun invoke(di: n_2, params: NoMatchesNotificationPresenter.Params): NoMatchesNotificationPresenter = NoMatchesNotificationPresenter(di.instance(), params, di.instance())
}
