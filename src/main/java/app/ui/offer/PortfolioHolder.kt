package app.ui.offer

import ru.syneren.youfix.entity.user.portfolio.Portfolio

/**
 * Mutable holder for a portfolio and whether it is verified; portfolio may be null.
 */
interface PortfolioHolder {

    var isVerified: Boolean

    var portfolio: Portfolio?
}
