/*
 * Loader contract that takes a Portfolio to create and returns Unit.
 */
package portfolio

import app.base.DataLoader
import ru.syneren.youfix.entity.user.portfolio.Portfolio

interface CreatePortfolioUseCase : DataLoader<Unit, Portfolio>
