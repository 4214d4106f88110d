/*
 * Returns a new LanguagesListType on every call and ignores the container it receives.
 */
package app.di

import app.portfolio.LanguagesListType
import org.kodein.di.DirectDI

internal object EmptyStateFactory : (DirectDI) -> LanguagesListType {

    override fun invoke(di: DirectDI): LanguagesListType {
        return LanguagesListType()
    }
}
