/*
 * Loader contract that returns a Portfolio for a user id and an optional offer id.
 */
package portfolio

import app.base.DataLoader
import ru.syneren.youfix.entity.user.portfolio.Portfolio

interface GetPortfolioUseCase : DataLoader<Portfolio, GetPortfolioUseCase.Params> {

    data class Params(
        val userId: Int,
        val offerId: Int?,
    )
}
