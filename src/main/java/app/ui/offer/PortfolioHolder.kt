package app.ui.offer

import ru.syneren.youfix.entity.user.portfolio.Portfolio

/**
 * Mutable holder for a portfolio and whether it is loading; portfolio may be null.
 */
interface PortfolioHolder {

    var isLoadingShowed: Boolean

    var portfolio: Portfolio?
}
