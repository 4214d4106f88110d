/*
 * Navigation the portfolio presenter calls: the about screen, the block editor, and closing this
 * screen.
 */
package app.portfolio

import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter

interface PortfolioScreenRouter {
    fun showAbout(params: AboutExecutorPresenter.Params)
    fun showBlockEditor(portfolioBlock: PortfolioBlock)
    fun finishScreen()
}
