/*
 * Returns a new PortfolioBlockResultHolder on every call and never reads the container.
 */
package app.di

import app.portfolio.PortfolioBlockResultHolder
import org.kodein.di.DirectDI

internal object PortfolioBlockFactory : (DirectDI) -> PortfolioBlockResultHolder {

    override fun invoke(di: DirectDI): PortfolioBlockResultHolder = PortfolioBlockResultHolder()
}
