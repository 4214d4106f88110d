package app.di

import app.portfolio.LanguagesListType
import org.kodein.di.DirectDI as n_2

/**
 * Returns a fresh LanguagesListType on each call and reads nothing from the container.
 */
internal object EmptyStateFactory : (n_2) -> LanguagesListType {

    override fun invoke(di: n_2): LanguagesListType {
        return LanguagesListType()
    }
}
