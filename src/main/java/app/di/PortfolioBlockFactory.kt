package app.di

import app.portfolio.PortfolioBlockResultHolder
import org.kodein.di.DirectDI as n_2

/**
 * Creates a new holder on every call; it takes nothing from the container.
 */
internal object PortfolioBlockFactory : (n_2) -> PortfolioBlockResultHolder {

    override fun invoke(di: n_2): PortfolioBlockResultHolder = PortfolioBlockResultHolder()
}
