package app.portfolio

/**
 * What the portfolio form asks of its screen: bring a failing section into view, tell of a saved
 * portfolio.
 */
interface PortfolioFlowRouter {
    fun scrollToSection(section: PortfolioSection)

    fun showSuccessNotification()
}
